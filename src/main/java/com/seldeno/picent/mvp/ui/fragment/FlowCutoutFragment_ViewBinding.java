/*
 * Binds FlowCutoutFragment's state view, fake status bar, tabs and pager, and sends taps on the
 * settings button to onSettingClicked. unbind reverses all of this once.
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
import com.flyco.tablayout.SlidingTabLayout;
import com.seldeno.picent.mvp.ui.widget.StateView2;

public class FlowCutoutFragment_ViewBinding implements Unbinder {
  private FlowCutoutFragment target;

  private View viewBtnSetting;

  @UiThread
  public FlowCutoutFragment_ViewBinding(final FlowCutoutFragment target, View source) {
    this.target = target;

    View view;
    // All four lookups are required, so a missing id throws. The typed lookups also throw if the
    // view is of another class; fake_status_bar stays a plain View.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSettingClicked'");
    viewBtnSetting = view;
    // The listener is debounced, so repeated fast taps on the settings button reach
    // onSettingClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowCutoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.fake_status_bar = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener ends the anonymous class's hold on the fragment, since it captures
    // target.
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
  }
}
