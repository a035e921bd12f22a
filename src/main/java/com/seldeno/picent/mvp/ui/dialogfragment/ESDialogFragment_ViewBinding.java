/*
 * Binds the root view of ESDialogFragment from the inflated layout and clears the field again on
 * unbind, throwing if unbind is called twice.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ESDialogFragment_ViewBinding implements Unbinder {
  private ESDialogFragment target;

  @UiThread
  public ESDialogFragment_ViewBinding(ESDialogFragment target, View source) {
    this.target = target;

    // Required: a layout without this id fails during binding. No listener is set here;
    // ESDialogFragment installs its own in initViews.
    target.mRootView = Utils.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ESDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
