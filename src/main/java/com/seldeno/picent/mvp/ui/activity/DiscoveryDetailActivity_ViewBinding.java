/*
 * Binds eleven views from DiscoveryDetailActivity's layout to the activity's fields and clears
 * them again in unbind. No listeners are attached, so unbind only nulls fields. The constructor
 * throws if any id is missing or its view has another class, and unbind throws if it is called
 * twice.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;

public class DiscoveryDetailActivity_ViewBinding implements Unbinder {
  private DiscoveryDetailActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view.
   */
  @UiThread
  public DiscoveryDetailActivity_ViewBinding(DiscoveryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryDetailActivity_ViewBinding(final DiscoveryDetailActivity target, View source) {
    this.target = target;

    // Each lookup is typed to its field's class, and the ids must exist in the activity's layout.
    target.mRLTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRLTop'", RelativeLayout.class);
    target.mRLBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRLBack'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvSetWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_set_wallpaper, "field 'mTvSetWallpaper'", TextView.class);
    target.mFLInfo = Utils.findRequiredViewAsType(source, R.id.fl_info, "field 'mFLInfo'", FrameLayout.class);
    target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
    target.mLLDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLLDownload'", LinearLayout.class);
    target.mLLSetWallpaper = Utils.findRequiredViewAsType(source, R.id.ll_set_wallpaper, "field 'mLLSetWallpaper'", LinearLayout.class);
    target.mPBDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPBDownload'", CircleProgressBar.class);
    // Found without a type because the field is a plain View.
    target.mViewFakeBottomMenu = Utils.findRequiredView(source, R.id.view_fake_bottom_menu, "field 'mViewFakeBottomMenu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryDetailActivity target = this.target;
    // target doubles as the released flag: the second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are nulled, so the activity no longer references the views after unbind.
    target.mRLTop = null;
    target.mRLBack = null;
    target.mViewPager = null;
    target.mTvDownload = null;
    target.mTvSetWallpaper = null;
    target.mFLInfo = null;
    target.mLLBottom = null;
    target.mLLDownload = null;
    target.mLLSetWallpaper = null;
    target.mPBDownload = null;
    target.mViewFakeBottomMenu = null;
  }
}
