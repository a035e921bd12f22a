/*
 * Looks up the tab bar and pager by id under a root view, stores them in MyLabelActivity's fields,
 * and forwards debounced clicks on the back image to OnBackClick. unbind clears both fields and
 * the back listener, and throws if called a second time.
 */
package com.welbetro.album.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyLabelActivity_ViewBinding implements Unbinder {
  private MyLabelActivity target;

  /**
   * Kept only so unbind can remove its click listener, since the back image has no field in the
   * activity.
   */
  private View backButtonView;

  @UiThread
  public MyLabelActivity_ViewBinding(MyLabelActivity target) {
    // The decor view as root requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLabelActivity_ViewBinding(final MyLabelActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captured the activity, so it is removed before the view reference is dropped.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
