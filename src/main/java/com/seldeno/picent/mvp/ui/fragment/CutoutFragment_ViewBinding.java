/*
 * Binds CutoutFragment's views by ID from its layout and wires one icon to a settings click
 * handler and a long-press handler. The constructor requires every view and throws if one is
 * missing. unbind() clears the fragment fields and both listeners, and may run only once.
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
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;

public class CutoutFragment_ViewBinding implements Unbinder {
  private CutoutFragment target;

  /**
   * The only view with listeners, so it is the only one kept for unbind().
   */
  private View ivSignView;

  @UiThread
  public CutoutFragment_ViewBinding(CutoutFragment target, View source) {
    this.target = target;

    // Bound as a plain View, with no type check.
    target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    target.mIvActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    target.mBubbleEditCutoutTip = Utils.findRequiredViewAsType(source, R.id.bubble_ce_edit_cutout, "field 'mBubbleEditCutoutTip'", BubbleView.class);
    View view;
    // One lookup serves both listeners below, and the description names both handlers for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onSettingClicked' and method 'test'");
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClicked();
      }
    });
    // Not debounced, unlike the click listener. The boolean from test() tells Android whether the
    // long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.test();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutoutFragment target = this.target;
    // Throws on a repeated unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fake_status_bar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.mIvActivity = null;
    target.mBubbleEditCutoutTip = null;

    // Both listeners must be cleared, because each captures the fragment.
    ivSignView.setOnClickListener(null);
    ivSignView.setOnLongClickListener(null);
    ivSignView = null;
  }
}
