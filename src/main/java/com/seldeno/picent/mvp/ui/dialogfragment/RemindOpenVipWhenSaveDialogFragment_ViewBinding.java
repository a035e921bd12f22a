/*
 * Wires the vip, close and cancel views of RemindOpenVipWhenSaveDialogFragment to its click
 * methods through debouncing listeners. Each view is held so unbind can remove its listener again.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class RemindOpenVipWhenSaveDialogFragment_ViewBinding implements Unbinder {
  private RemindOpenVipWhenSaveDialogFragment target;

  private View vipView;

  private View closeView;

  private View cancelView;

  @UiThread
  public RemindOpenVipWhenSaveDialogFragment_ViewBinding(
      final RemindOpenVipWhenSaveDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, so a layout lacking any of the three views fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.vg_raws_vip, "method 'onVipClick'");
    vipView = view;
    // Repeat taps in quick succession reach onVipClick once, so a burst of taps does not start the
    // launcher repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_raws_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_raws_cancel, "method 'onCancelClick'");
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
    // Calling unbind twice throws; afterwards none of the views has a listener, so late taps no
    // longer reach the fragment.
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
