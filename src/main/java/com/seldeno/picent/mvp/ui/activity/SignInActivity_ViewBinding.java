/*
 * Connects the sign-in activity to its layout. It looks up each view by id, stores it in the
 * activity's field, and routes taps on five views to onViewClicked through debounced listeners.
 * Required views fail the binding when missing, while toolbar_back and iv_doubt may be absent and
 * are then left unbound. unbind reverses this by nulling the activity's view fields and detaching
 * the listeners, which is why the activity checks views for null in late callbacks.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellerel.lib_widget.WeekStepView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvCoupon;

  private View viewLlSign;

  private View viewTvRule;

  private View viewToolbarBack;

  private View viewIvDoubt;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", WeekStepView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    // Each listener forwards the tapped view, and onViewClicked picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    target.btnSignAward = Utils.findRequiredViewAsType(source, R.id.btn_sign_award, "field 'btnSignAward'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    viewLlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lySignNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.ly_sign_native_ad_container, "field 'lySignNativeAdContainer'", FrameLayout.class);
    // findViewById lets the toolbar button be missing. In that case no listener is set and
    // viewToolbarBack stays null.
    view = source.findViewById(R.id.toolbar_back);
    if (view != null) {
      viewToolbarBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_doubt);
    if (view != null) {
      viewIvDoubt = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.stepView = null;
    target.tvCoupon = null;
    target.tvSignText = null;
    target.btnSignAward = null;
    target.llSign = null;
    target.tvRule = null;
    target.lySignNativeAdContainer = null;

    // Required views were always found during binding, so they are detached without null checks.
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewLlSign.setOnClickListener(null);
    viewLlSign = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    // Optional views are detached only if they were found during binding.
    if (viewToolbarBack != null) {
      viewToolbarBack.setOnClickListener(null);
      viewToolbarBack = null;
    }
    if (viewIvDoubt != null) {
      viewIvDoubt.setOnClickListener(null);
      viewIvDoubt = null;
    }
  }
}
