/*
 * Attaches debounced click listeners to the ll_button and iv_close views of
 * NotificationPermissionDialogFragment's layout; they call onClickOK and onClickClose and pass the
 * clicked view along. No fragment fields are set, so unbind only detaches the listeners and drops
 * its own view references.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class NotificationPermissionDialogFragment_ViewBinding implements Unbinder {
  private NotificationPermissionDialogFragment target;

  private View llButtonView;

  private View ivCloseView;

  @UiThread
  public NotificationPermissionDialogFragment_ViewBinding(
      NotificationPermissionDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both ids come from com.seldeno.picent.R, the same class that the fragment's @OnClick
    // annotations name.
    view = Utils.findRequiredView(source, R.id.ll_button, "method 'onClickOK'");
    llButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    llButtonView.setOnClickListener(null);
    llButtonView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
