/*
 * Binds the single required root view of CalendarPermissionDialogFragment and clears it in unbind.
 * The lookup throws if the id is missing from the layout.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CalendarPermissionDialogFragment_ViewBinding implements Unbinder {
  private CalendarPermissionDialogFragment target;

  @UiThread
  public CalendarPermissionDialogFragment_ViewBinding(CalendarPermissionDialogFragment target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarPermissionDialogFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
