/*
 * Binds PaySuccessDialogFragment to its layout. tv_valid_period is stored in the fragment's field,
 * and iv_close and btn_know each get a debounced listener that calls onViewClicked with the
 * clicked view; the fragment switches on that view's id. unbind clears the field and detaches both
 * listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PaySuccessDialogFragment_ViewBinding implements Unbinder {
  private PaySuccessDialogFragment target;

  private View ivCloseView;

  private View btnKnowView;

  @UiThread
  public PaySuccessDialogFragment_ViewBinding(PaySuccessDialogFragment target, View source) {
    this.target = target;

    View view;
    // updateView sets text on this field, which stays null until this line runs.
    target.tvValidPeriod = Utils.findRequiredViewAsType(source, R.id.tv_valid_period, "field 'tvValidPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessDialogFragment target = this.target;
    // A repeated unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValidPeriod = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
