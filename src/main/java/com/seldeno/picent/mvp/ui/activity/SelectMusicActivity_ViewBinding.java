/*
 * Binds SelectMusicActivity's tab layout, pager and hide button to the views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. A required view that is missing makes the lookup throw. The hide click goes
 * through a debouncing listener that calls onClickHide.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  private View hideView;

  @UiThread
  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_hide, "method 'onClickHide'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMusicActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. The listener is removed
    // so the view no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    hideView.setOnClickListener(null);
    hideView = null;
  }
}
