/*
 * ButterKnife binding for WxShareBottomDialog. It attaches debouncing click listeners to the
 * friend and Moments share buttons, both calling onClick, and keeps the two views only so that
 * unbind can detach them.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class WxShareBottomDialog_ViewBinding implements Unbinder {
  private WxShareBottomDialog target;

  private View friendButtonView;
  private View momentsButtonView;

  @UiThread
  public WxShareBottomDialog_ViewBinding(final WxShareBottomDialog target, View source) {
    this.target = target;

    View view;
    // Only methods are bound here, no fields, and a missing id throws while binding.
    view = Utils.findRequiredView(source, R.id.btn_share_wf, "method 'onClick'");
    friendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wf_moments, "method 'onClick'");
    momentsButtonView = view;
    // This is the same debouncing wrapper as for the friend button, so both ids reach onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxShareBottomDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    friendButtonView.setOnClickListener(null);
    friendButtonView = null;
    momentsButtonView.setOnClickListener(null);
    momentsButtonView = null;
  }
}
