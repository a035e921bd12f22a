/*
 * Binds the views and click handlers of the photo-to-video preview screen onto an activity, with
 * no parent binding. The constructor looks up every view as required, so a layout missing any of
 * them fails at construction, and it stores some views in the activity's fields and wires click
 * listeners on others. Two different views both trigger onClick_OK, and three tab views share
 * onTabChecked. unbind runs once, nulling the activity's view fields and detaching each listener
 * that the constructor attached.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;

/**
 * Implements Unbinder itself, so this class owns the full bind and unbind cycle for the activity.
 */
public class PhotoToVideoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoToVideoPreviewActivity target;

  private View viewAllMusic;

  private View viewRemoveWatermark;

  private View viewOk;

  private View viewFingerAnim;

  private View viewBack;

  private View viewFilterTab;

  private View viewMusicTab;

  private View viewChooseImage;

  @UiThread
  public PhotoToVideoPreviewActivity_ViewBinding(PhotoToVideoPreviewActivity target) {
    // Searches from the decor view, so this must run after the content view is set, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoToVideoPreviewActivity_ViewBinding(final PhotoToVideoPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup here is required: a missing id throws an exception whose message names the field
    // it was meant for.
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", GLSurfaceView.class);
    // Views used both as fields and as click sources are found once, cast into the activity's
    // field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ly_all_music, "field 'mLyAllMusic' and method 'onViewClicked'");
    target.mLyAllMusic = Utils.castView(view, R.id.ly_all_music, "field 'mLyAllMusic'", LinearLayout.class);
    viewAllMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRemoveWatermarkCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_produce_video_remove_watermark_checkbox, "field 'mIvRemoveWatermarkCheckbox'", ImageView.class);
    target.mTvWatermarkText = Utils.findRequiredViewAsType(source, R.id.tv_produce_video_remove_watermark_text, "field 'mTvWatermarkText'", TextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    target.mViewFilterIndicator = Utils.findRequiredView(source, R.id.view_filter_indicator, "field 'mViewFilterIndicator'");
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mViewMusicIndicator = Utils.findRequiredView(source, R.id.view_music_indicator, "field 'mViewMusicIndicator'");
    target.mRvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark' and method 'onViewClicked'");
    target.mLyWatermark = Utils.castView(view, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark'", LinearLayout.class);
    viewRemoveWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The OK layout and the finger animation below both call onClick_OK with no argument, so
    // either tap has the same effect.
    view = Utils.findRequiredView(source, R.id.ll_ok, "field 'mBtnOk' and method 'onClick_OK'");
    target.mBtnOk = Utils.castView(view, R.id.ll_ok, "field 'mBtnOk'", LinearLayout.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_OK();
      }
    });
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    // The cast to AnimatorImageView throws if the layout declares another view type under this id.
    view = Utils.findRequiredView(source, R.id.anim_finger, "field 'btnFingerAnim' and method 'onClick_OK'");
    target.btnFingerAnim = Utils.castView(view, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
    viewFingerAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_OK();
      }
    });
    // The back view is not stored on the activity; this binding keeps it only to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // The filter, music and choose-image tabs all call onTabChecked with the clicked view, which
    // lets the activity switch on its id.
    view = Utils.findRequiredView(source, R.id.ly_filter, "method 'onTabChecked'");
    viewFilterTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_music, "method 'onTabChecked'");
    viewMusicTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_choose_image, "method 'onTabChecked'");
    viewChooseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoPreviewActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from keeping references to views after unbind.
    target.mRvFilter = null;
    target.mSurfaceView = null;
    target.mLyAllMusic = null;
    target.mIvRemoveWatermarkCheckbox = null;
    target.mTvWatermarkText = null;
    target.mTvFilter = null;
    target.mViewFilterIndicator = null;
    target.mTvMusic = null;
    target.mViewMusicIndicator = null;
    target.mRvMusic = null;
    target.mLyWatermark = null;
    target.mBtnOk = null;
    target.mIvCover = null;
    target.btnFingerAnim = null;

    // Listeners are cleared without null checks because every one of these views was required and
    // so is set after construction.
    viewAllMusic.setOnClickListener(null);
    viewAllMusic = null;
    viewRemoveWatermark.setOnClickListener(null);
    viewRemoveWatermark = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewFingerAnim.setOnClickListener(null);
    viewFingerAnim = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilterTab.setOnClickListener(null);
    viewFilterTab = null;
    viewMusicTab.setOnClickListener(null);
    viewMusicTab = null;
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
  }
}
