/*
 * Binds PersonPartitionDialogFragment2's layout. The prompt text, the close image and the
 * background image go into the fragment's fields, and the close image also gets a debounced
 * listener that calls onClickClose. unbind nulls the three fields and detaches the listener
 * through the view kept in ivCloseView.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PersonPartitionDialogFragment2_ViewBinding implements Unbinder {
  private PersonPartitionDialogFragment2 target;

  private View ivCloseView;

  @UiThread
  public PersonPartitionDialogFragment2_ViewBinding(PersonPartitionDialogFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);
    // One lookup serves both the field and the click method, so iv_close must be an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPartitionDialogFragment2 target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
    target.mIvClose = null;
    target.mIvBg = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
