/*
 * Binds the save splash screen's views, which cover two kinds of ad layout. One is a native ad
 * layout with a media view, image, logo, icon, title, description and button parts inside a
 * GdtNativeContainer. The other is a plain frame container. The constructor stores every view on
 * the activity's fields. Only the native skip view gets a click handler, which forwards to
 * onViewClicked through a debouncing listener. unbind nulls all of those fields, detaches that one
 * listener, and throws if it is called a second time.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.picent.R;
import com.qq.e.ads.nativ.MediaView;

public class SaveSplashActivity_ViewBinding implements Unbinder {
  private SaveSplashActivity target;

  private View viewNativeSkip;

  @UiThread
  public SaveSplashActivity_ViewBinding(SaveSplashActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveSplashActivity_ViewBinding(final SaveSplashActivity target, View source) {
    this.target = target;

    View view;
    target.mLyMain = Utils.findRequiredViewAsType(source, R.id.ly_ss_main, "field 'mLyMain'", ViewGroup.class);
    target.mBtnGdtSplashSkip = Utils.findRequiredViewAsType(source, R.id.tv_ss_skip, "field 'mBtnGdtSplashSkip'", TextView.class);
    // This view serves as both a field and a click target, so it is looked up once as a plain
    // View. It is then cast to ImageView for the field and keeps its own reference for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ss_native_skip, "field 'mBtnNativeSkip' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView, so the layout and the field
    // type must agree.
    target.mBtnNativeSkip = Utils.castView(view, R.id.tv_ss_native_skip, "field 'mBtnNativeSkip'", ImageView.class);
    // Only this view is kept in a field, because it is the only one whose listener unbind has to
    // remove.
    viewNativeSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Every remaining lookup is required and typed, so a missing id or a mismatched widget class
    // in the layout fails the binding here rather than later in the activity.
    target.mMvGdtAdVideo = Utils.findRequiredViewAsType(source, R.id.mv_ss_gdt_ad_video, "field 'mMvGdtAdVideo'", MediaView.class);
    target.mFlCsjAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_csj_ss_ad_container, "field 'mFlCsjAdContainer'", FrameLayout.class);
    target.mIvAdImage = Utils.findRequiredViewAsType(source, R.id.iv_ss_ad_image, "field 'mIvAdImage'", ImageView.class);
    target.mIvAdLogo = Utils.findRequiredViewAsType(source, R.id.iv_ss_ad_logo, "field 'mIvAdLogo'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ss_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ss_description, "field 'mTvDescription'", TextView.class);
    target.mBtnGet = Utils.findRequiredViewAsType(source, R.id.tv_ss_get, "field 'mBtnGet'", TextView.class);
    // The layout must use the GdtNativeContainer widget for this id, not a generic ViewGroup.
    target.mGdtContainer = Utils.findRequiredViewAsType(source, R.id.cv_ss_gdt_container, "field 'mGdtContainer'", GdtNativeContainer.class);
    target.mFlSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_ss_container, "field 'mFlSplashContainer'", FrameLayout.class);
    target.mLyWholeClickView = Utils.findRequiredViewAsType(source, R.id.ly_ss_whole_click_view, "field 'mLyWholeClickView'", ConstraintLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_ss_ad_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvBtnArrow = Utils.findRequiredViewAsType(source, R.id.iv_ss_ad_button_arrow, "field 'mIvBtnArrow'", ImageView.class);
    target.mIvBtnBg = Utils.findRequiredViewAsType(source, R.id.iv_ss_ad_button_bg, "field 'mIvBtnBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveSplashActivity target = this.target;
    // Nulling target before the fields means a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity does not keep view references after unbinding.
    target.mLyMain = null;
    target.mBtnGdtSplashSkip = null;
    target.mBtnNativeSkip = null;
    target.mMvGdtAdVideo = null;
    target.mFlCsjAdContainer = null;
    target.mIvAdImage = null;
    target.mIvAdLogo = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mBtnGet = null;
    target.mGdtContainer = null;
    target.mFlSplashContainer = null;
    target.mLyWholeClickView = null;
    target.mIvIcon = null;
    target.mIvBtnArrow = null;
    target.mIvBtnBg = null;

    // The debouncing listener holds the activity as its target, and removing it drops that
    // reference from the view.
    viewNativeSkip.setOnClickListener(null);
    viewNativeSkip = null;
  }
}
