/*
 * Binds the prompt TextView of CommonLoadingDialogFragment from the inflated view and clears the
 * field again on unbind.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CommonLoadingDialogFragment_ViewBinding implements Unbinder {
  private CommonLoadingDialogFragment target;

  @UiThread
  public CommonLoadingDialogFragment_ViewBinding(CommonLoadingDialogFragment target,
      View source) {
    this.target = target;

    // Required lookup: if the layout has no view with this id, or that view is not a TextView,
    // binding fails with an exception.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonLoadingDialogFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
  }
}
