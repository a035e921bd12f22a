/*
 * Wires the three clickable views of RemindOpenVipDialogFragment to its onVipClick, onCloseClick
 * and onCancelClick methods. Each view is kept so unbind can detach its listener.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class RemindOpenVipDialogFragment_ViewBinding implements Unbinder {
  private RemindOpenVipDialogFragment target;

  private View vipView;

  private View closeView;

  private View cancelView;

  @UiThread
  public RemindOpenVipDialogFragment_ViewBinding(final RemindOpenVipDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the bound method for that error.
    view = Utils.findRequiredView(source, R.id.vg_ra_vip, "method 'onVipClick'");
    vipView = view;
    // DebouncingOnClickListener drops repeat taps in quick succession, so one burst of taps
    // launches VipActivity3 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_ra_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ra_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the target and every listener drops each reference from
    // these views back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    vipView.setOnClickListener(null);
    vipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
