/*
 * Wires UnlockCouponActivity's fields and click handlers to views found under a given root, and
 * undoes that wiring in unbind. The constructor fills the state view and coupon list fields, then
 * attaches debounced listeners that forward back-icon and sign-in taps to the activity. unbind
 * clears the same fields and listeners and may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class UnlockCouponActivity_ViewBinding implements Unbinder {
  private UnlockCouponActivity activity;

  private View viewBack;

  private View viewSignIn;

  /**
   * With no root given, the window's decor view is used, so the content view must already be set
   * or the required lookups throw.
   */
  @UiThread
  public UnlockCouponActivity_ViewBinding(UnlockCouponActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UnlockCouponActivity_ViewBinding(final UnlockCouponActivity activity, View source) {
    this.activity = activity;

    activity.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_uc, "field 'mStateView'", StateView.class);
    activity.mRvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_uc_coupons, "field 'mRvCoupons'", RecyclerView.class);
    // The back and sign-in views have no activity field; they are kept here only so unbind can
    // detach their listeners.
    viewBack = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBackClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onBackClick();
      }
    });
    viewSignIn = Utils.findRequiredView(source, R.id.tv_uc_login, "method 'onSignInClick'");
    viewSignIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSignInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockCouponActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mStateView = null;
    target.mRvCoupons = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
