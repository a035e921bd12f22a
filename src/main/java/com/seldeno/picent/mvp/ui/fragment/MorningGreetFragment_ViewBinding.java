/*
 * Binds the tab layout, pager and state view by id onto the fragment's fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields so views are not held after teardown.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;

public class MorningGreetFragment_ViewBinding implements Unbinder {
  private MorningGreetFragment target;

  @UiThread
  public MorningGreetFragment_ViewBinding(MorningGreetFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorningGreetFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; the views themselves are left unchanged.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
  }
}
