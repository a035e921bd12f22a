/*
 * Binds ChangeFaceFragment's layout views to its fields and sends back and VIP clicks to
 * onBackClick and onVipClicked through debouncing listeners. The constructor does every lookup
 * against the given root view; unbind reverses this once by clearing fields and listeners, and a
 * second unbind throws.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ChangeFaceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChangeFaceFragment target;

  /**
   * Kept so unbind can detach the click listener; it is the same view as target.mIvBack.
   */
  private View viewBack;

  /**
   * The VIP view is held only here, so that its listener can be removed.
   */
  private View viewVip;

  @UiThread
  public ChangeFaceFragment_ViewBinding(final ChangeFaceFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has the wrong type, and the
    // message names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    target.ivVideoEdit = Utils.findRequiredViewAsType(source, R.id.iv_video_edit, "field 'ivVideoEdit'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_banner, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The back view is looked up as required, so it must exist in the layout even though
    // onBackClick is marked optional.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = view;
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    viewVip = Utils.findRequiredView(source, R.id.iv_vip, "method 'onVipClicked'");
    viewVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFaceFragment target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.ivVideoEdit = null;
    target.mAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mIvBack = null;

    // Listeners are removed so the views no longer hold the fragment through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
  }
}
