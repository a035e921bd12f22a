/*
 * Binds FrameFragment's annotated fields to views in the source layout and sends clicks on the VIP
 * icon, back button and search bar to their handler methods through debouncing listeners. The
 * three clicked views are also kept in fields so unbind can remove their listeners. unbind nulls
 * every bound field and works only once; a second call throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;

public class FrameFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as already cleared.
   */
  private FrameFragment target;

  private View view2131297159;

  private View view2131297157;

  private View view2131298611;

  @UiThread
  public FrameFragment_ViewBinding(final FrameFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail when the id is missing from the layout or has the wrong type,
    // and the error message names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_frame_vip, "field 'iv_frame_vip' and method 'onVipClicked'");
    target.iv_frame_vip = view;
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    view = Utils.findRequiredView(source, R.id.iv_frame_back, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = view;
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sev_frame_search, "field 'mSevSearch' and method 'onSearchClick'");
    // The search bar is looked up as a plain View for the click listener, then cast for the typed
    // field.
    target.mSevSearch = Utils.castView(view, R.id.sev_frame_search, "field 'mSevSearch'", SearchEditView.class);
    view2131298611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.iv_frame_vip = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.mIvBack = null;
    target.mSevSearch = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131298611.setOnClickListener(null);
    view2131298611 = null;
  }
}
