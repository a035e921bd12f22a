/*
 * Wires the iv_close and btn_refresh views of PayCheckDialogFragment's layout to onCloseClicked
 * and onRefreshClicked through debounced click listeners. It keeps the views so that unbind can
 * detach the listeners. The fragment has no bound fields, so nothing on it is cleared.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PayCheckDialogFragment_ViewBinding implements Unbinder {
  private PayCheckDialogFragment target;

  private View ivCloseView;

  private View btnRefreshView;

  @UiThread
  public PayCheckDialogFragment_ViewBinding(PayCheckDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_close, and the message names onCloseClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onRefreshClicked'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
