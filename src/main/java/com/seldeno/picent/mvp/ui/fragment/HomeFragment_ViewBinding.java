/*
 * Binds HomeFragment's header and pager views from the inflated layout into its fields and routes
 * taps on the four header views to onTitleViewClicked. The constructor must run before the
 * fragment touches those fields. unbind reverses it: it nulls the fields, then detaches the
 * listeners through references kept here, because the target's fields are already gone by then. A
 * second unbind throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * The four clickable views are held only so unbind can remove their listeners.
   */
  private View mLeftIconView;

  private View mLeftTextView;

  private View mRightIconView;

  private View mRightTextView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.mVpContent =
      Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mVpContent'",
        ScrollableViewPager.class);
    target.mTlTab =
      Utils.findRequiredViewAsType(source, R.id.tl_home_tab, "field 'mTlTab'", TabLayout.class);
    target.mTvTitle =
      Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'mTvTitle'",
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_left, "field 'mIvLeft'");
    target.mIvLeft = Utils.castView(view, R.id.iv_home_left, "field 'mIvLeft'", ImageView.class);
    mLeftIconView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run the
    // header action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_left, "field 'mTvLeft'");
    target.mTvLeft =
      Utils.castView(view, R.id.tv_home_left, "field 'mTvLeft'", TextView.class);
    mLeftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_right, "field 'mIvRight'");
    target.mIvRight = Utils.castView(view, R.id.iv_home_right, "field 'mIvRight'", ImageView.class);
    mRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_right, "field 'mTvRight'");
    target.mTvRight =
      Utils.castView(view, R.id.tv_home_right, "field 'mTvRight'", TextView.class);
    mRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewClicked(p0);
      }
    });
    // Looked up as a plain View with no cast; initImmersionBar hands it to ImmersionBar.
    target.fake_status_bar =
      Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, which would otherwise try to null fields on a target that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mTlTab = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.fake_status_bar = null;

    // Each listener captures the target fragment, so clearing them drops the views' references to
    // it.
    mLeftIconView.setOnClickListener(null);
    mLeftIconView = null;
    mLeftTextView.setOnClickListener(null);
    mLeftTextView = null;
    mRightIconView.setOnClickListener(null);
    mRightIconView = null;
    mRightTextView.setOnClickListener(null);
    mRightTextView = null;
  }
}
