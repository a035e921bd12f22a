/*
 * Binds HomePhotosFragment's tab list, app bar, operation bar, date-photo tip and video button
 * views into its fields and wires their clicks. The tip content and the video button both route to
 * onMakeVideo with the tapped view, the close icon routes to onCloseMakeVideoButton, and the
 * collect, share and delete buttons route to onViewClicked. Those three buttons are looked up
 * without the required check, so a layout lacking them still binds and they simply get no
 * listener. unbind nulls the fields and detaches listeners, skipping absent buttons; a second call
 * throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.appbar.AppBarLayout;

public class HomePhotosFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HomePhotosFragment target;

  /**
   * Kept only so unbind can clear listeners; the last three stay null when their button is absent
   * from the layout.
   */
  private View mTipContentView;

  private View mVideoButtonView;

  private View mVideoButtonCloseView;

  private View mCollectButton;

  private View mShareButton;

  private View mDeleteButton;

  @UiThread
  public HomePhotosFragment_ViewBinding(HomePhotosFragment target, View source) {
    this.target = target;

    target.mRvTabs =
      Utils.findRequiredViewAsType(source, R.id.rv_home_photos_tabs, "field 'mRvTabs'",
        RecyclerView.class);
    target.mAblTabs =
      Utils.findRequiredViewAsType(source, R.id.abl_home_photos_tabs, "field 'mAblTabs'",
        AppBarLayout.class);
    target.mLyOperation =
      Utils.findRequiredViewAsType(source, R.id.ly_home_photos_operation, "field 'mLyOperation'",
        ViewGroup.class);
    // Both are plain View lookups with no cast, so any view type with these ids is accepted.
    target.mLyOperationShadow =
      Utils.findRequiredView(source, R.id.ly_home_photos_shadow, "field 'mLyOperationShadow'");
    target.mViewDatePhotoTipBackground =
      Utils.findRequiredView(source, R.id.view_hp_date_photo_tip_background, "field 'mViewDatePhotoTipBackground'");
    View view;
    // The description names both the field and its click method and appears in the error thrown if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.vg_hp_date_photo_tip_content, "field 'mVgDatePhotoTipContent' and method 'onMakeVideo'");
    target.mVgDatePhotoTipContent = Utils.castView(view, R.id.vg_hp_date_photo_tip_content,
      "field 'mVgDatePhotoTipContent'",
      ConstraintLayout.class);
    mTipContentView = view;
    // The tip content and the video button both start onMakeVideo, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeVideo(p0);
      }
    });

    target.mTvTipText =
      Utils.findRequiredViewAsType(source, R.id.tv_hp_tip_text, "field 'mTvTipText'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_hp_video_button, "field 'mVgVideoButton' and method 'onMakeVideo'");
    target.mVgVideoButton =
      Utils.castView(view, R.id.vg_hp_video_button, "field 'mVgVideoButton'",
        ConstraintLayout.class);
    mVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeVideo(p0);
      }
    });
    target.mTvVideoButtonDate =
      Utils.findRequiredViewAsType(source, R.id.tv_hp_video_button_date, "field 'mTvVideoButtonDate'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hp_video_button_close, "field 'mBtnVideoButtonClose' and method 'onCloseMakeVideoButton'");
    target.mBtnVideoButtonClose =
      Utils.castView(view, R.id.iv_hp_video_button_close, "field 'mBtnVideoButtonClose'",
        ImageView.class);
    mVideoButtonCloseView = view;
    // The close handler takes no view, so the tapped view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMakeVideoButton();
      }
    });
    // Plain findViewById returns null instead of throwing, which makes these buttons optional; no
    // target field is set for them.
    view = source.findViewById(R.id.btn_home_photos_collect);
    if (view != null) {
      mCollectButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_home_photos_share);
    if (view != null) {
      mShareButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_home_photos_delete);
    if (view != null) {
      mDeleteButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    HomePhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned are cleared; the optional buttons never had target
    // fields.
    target.mRvTabs = null;
    target.mAblTabs = null;
    target.mLyOperation = null;
    target.mLyOperationShadow = null;
    target.mViewDatePhotoTipBackground = null;
    target.mVgDatePhotoTipContent = null;
    target.mTvTipText = null;
    target.mVgVideoButton = null;
    target.mTvVideoButtonDate = null;
    target.mBtnVideoButtonClose = null;

    // The three required views are non-null here, since the constructor would have thrown
    // otherwise; only the optional ones need the checks below.
    mTipContentView.setOnClickListener(null);
    mTipContentView = null;
    mVideoButtonView.setOnClickListener(null);
    mVideoButtonView = null;
    mVideoButtonCloseView.setOnClickListener(null);
    mVideoButtonCloseView = null;
    if (mCollectButton != null) {
      mCollectButton.setOnClickListener(null);
      mCollectButton = null;
    }
    if (mShareButton != null) {
      mShareButton.setOnClickListener(null);
      mShareButton = null;
    }
    if (mDeleteButton != null) {
      mDeleteButton.setOnClickListener(null);
      mDeleteButton = null;
    }
  }
}
