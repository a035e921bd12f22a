/*
 * Binds thirteen view fields of InsertSplashActivity to views under a root and gives a click
 * handler only to the skip view, which calls onViewClicked() with no argument. unbind nulls every
 * field and detaches that one listener. Each lookup fails immediately, naming the field, if its id
 * is missing or the view is not of the expected class, and this includes the custom GdtAdContainer
 * and MediaView types.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.qq.e.ads.nativ.MediaView;
import com.seldeno.adlibrary.GdtAdContainer;

public class InsertSplashActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and checked there so that a second call is rejected.
   */
  private InsertSplashActivity target;

  /**
   * Kept only so unbind can remove the skip listener.
   */
  private View viewTvSplashSkip;

  @UiThread
  public InsertSplashActivity_ViewBinding(InsertSplashActivity target) {
    // Searches from the decor view so that any view in the activity's window can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsertSplashActivity_ViewBinding(final InsertSplashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvDefaultImage = Utils.findRequiredViewAsType(source, R.id.iv_splash_default_image, "field 'mIvDefaultImage'", ImageView.class);
    target.mFlSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'mFlSplashContainer'", FrameLayout.class);
    target.mFlCsjAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_csj_splash_ad_container, "field 'mFlCsjAdContainer'", FrameLayout.class);
    // The class is checked by a cast, so the layout must use GdtAdContainer or a subclass of it at
    // this id.
    target.mGdtContainer = Utils.findRequiredViewAsType(source, R.id.cv_splash_gdt_container, "field 'mGdtContainer'", GdtAdContainer.class);
    target.mIvAdLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad_logo, "field 'mIvAdLogo'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_splash_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_splash_description, "field 'mTvDescription'", TextView.class);
    target.mIvAdImage = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad_image, "field 'mIvAdImage'", ImageView.class);
    target.mMvGdtAdVideo = Utils.findRequiredViewAsType(source, R.id.mv_splash_gdt_ad_video, "field 'mMvGdtAdVideo'", MediaView.class);
    target.mLyWholeClickView = Utils.findRequiredViewAsType(source, R.id.ly_splash_whole_click_view, "field 'mLyWholeClickView'", ConstraintLayout.class);
    // mBtnGet and mBtnNativeSkip get no listener here, unlike the skip view below.
    target.mBtnGet = Utils.findRequiredViewAsType(source, R.id.tv_splash_get, "field 'mBtnGet'", TextView.class);
    target.mBtnNativeSkip = Utils.findRequiredViewAsType(source, R.id.tv_splash_native_skip, "field 'mBtnNativeSkip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_splash_skip, "field 'mBtnGdtSplashSkip' and method 'onViewClicked'");
    target.mBtnGdtSplashSkip = Utils.castView(view, R.id.tv_splash_skip, "field 'mBtnGdtSplashSkip'", TextView.class);
    viewTvSplashSkip = view;
    // The debouncing listener drops a click that comes while an earlier one is still pending, so a
    // fast double tap does not skip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is ignored because only one view routes to this handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDefaultImage = null;
    target.mFlSplashContainer = null;
    target.mFlCsjAdContainer = null;
    target.mGdtContainer = null;
    target.mIvAdLogo = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mIvAdImage = null;
    target.mMvGdtAdVideo = null;
    target.mLyWholeClickView = null;
    target.mBtnGet = null;
    target.mBtnNativeSkip = null;
    target.mBtnGdtSplashSkip = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    viewTvSplashSkip.setOnClickListener(null);
    viewTvSplashSkip = null;
  }
}
