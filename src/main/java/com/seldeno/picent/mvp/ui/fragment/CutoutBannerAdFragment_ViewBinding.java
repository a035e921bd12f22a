/*
 * Connects CutoutBannerAdFragment's annotated fields to views found under a source view, and sends
 * close-button taps to the fragment's onViewClicked. Construct it once per inflated view. Calling
 * unbind clears every field and detaches the listener, and it may be called only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.picent.R;
import com.qq.e.ads.nativ.MediaView;

public class CutoutBannerAdFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CutoutBannerAdFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View closeView;

  public CutoutBannerAdFragment_ViewBinding(final CutoutBannerAdFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has a different type, and the
    // quoted field description goes into the error message.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_cba_image, "field 'mIvImage'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_cba_icon, "field 'mIvIcon'", ImageView.class);
    // The close button is looked up once because it serves both as a field and as the source of
    // the click callback.
    view = Utils.findRequiredView(source, R.id.iv_cba_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_cba_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot call onViewClicked
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cba_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_cba_description, "field 'mTvDescription'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_cba_logo, "field 'mIvLogo'", ImageView.class);
    target.mLyForClick = Utils.findRequiredViewAsType(source, R.id.ly_cba_for_click, "field 'mLyForClick'", ConstraintLayout.class);
    target.mGdtContainer = Utils.findRequiredViewAsType(source, R.id.gdt_cba_container, "field 'mGdtContainer'", GdtAdContainer.class);
    target.mMvGdtVideo = Utils.findRequiredViewAsType(source, R.id.mv_cba_gdt_video, "field 'mMvGdtVideo'", MediaView.class);
    target.mFlCsjVideo = Utils.findRequiredViewAsType(source, R.id.fl_cba_csj_video, "field 'mFlCsjVideo'", FrameLayout.class);
    target.mGroupText = Utils.findRequiredViewAsType(source, R.id.group_cba_text, "field 'mGroupText'", Group.class);
  }

  @Override
  public void unbind() {
    CutoutBannerAdFragment target = this.target;
    // A second unbind fails fast rather than silently nulling fields on a fragment that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binder's state is marked as
    // cleared before the fields are touched.
    this.target = null;

    target.mIvImage = null;
    target.mIvIcon = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mIvLogo = null;
    target.mLyForClick = null;
    target.mGdtContainer = null;
    target.mMvGdtVideo = null;
    target.mFlCsjVideo = null;
    target.mGroupText = null;

    // Removing the listener stops the close view from keeping a reference to the fragment through
    // the anonymous click handler.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
