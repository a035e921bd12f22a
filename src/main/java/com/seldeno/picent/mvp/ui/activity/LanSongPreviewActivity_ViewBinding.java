/*
 * Connects the preview activity's view fields and click handlers to views found under a root view,
 * and clears them again in unbind. Every lookup here is required, so a missing id or wrong view
 * type throws during construction. Several views share one handler: two call onClick_OK, two call
 * onViewClicked, and three call onTabChecked. Handlers that receive the tapped view must branch on
 * its id. unbind may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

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
import com.lansosdk.videoeditor.LSOAexPlayer;

public class LanSongPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private LanSongPreviewActivity target;

  /**
   * Views that carry listeners. All are non-null after construction because each comes from a
   * required lookup.
   */
  private View viewFingerAnim;

  private View viewAllMusic;

  private View viewWatermark;

  private View viewOk;

  private View viewFilterTab;

  private View viewMusicTab;

  private View viewChooseImage;

  private View viewBack;

  @UiThread
  public LanSongPreviewActivity_ViewBinding(LanSongPreviewActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanSongPreviewActivity_ViewBinding(final LanSongPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception message
    // if the finger-animation view is missing. Tapping it runs the same onClick_OK as the OK
    // button below.
    view = Utils.findRequiredView(source, R.id.anim_finger, "field 'btnFingerAnim' and method 'onClick_OK'");
    target.btnFingerAnim = Utils.castView(view, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
    viewFingerAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_OK();
      }
    });
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    // The all-music row and the watermark row both pass themselves to onViewClicked, which
    // distinguishes them by the view's id.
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
    // The indicators are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.mViewFilterIndicator = Utils.findRequiredView(source, R.id.view_filter_indicator, "field 'mViewFilterIndicator'");
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mViewMusicIndicator = Utils.findRequiredView(source, R.id.view_music_indicator, "field 'mViewMusicIndicator'");
    target.mRvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark' and method 'onViewClicked'");
    target.mLyWatermark = Utils.castView(view, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark'", LinearLayout.class);
    viewWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.aexPlayerView = Utils.findRequiredViewAsType(source, R.id.ae_video_edit_aex_view, "field 'aexPlayerView'", LSOAexPlayer.class);
    // The three tab rows get only a listener and no activity field; onTabChecked receives the
    // tapped row to select the tab.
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
    // This onBackClicked takes no argument, unlike the view-passing handlers above.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing anything makes a repeated unbind fail fast rather than touch
    // the activity twice.
    LanSongPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFingerAnim = null;
    target.mRvFilter = null;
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
    target.aexPlayerView = null;

    // Listener removal needs no null checks, since every listener view came from a required lookup
    // and stays set until this point.
    viewFingerAnim.setOnClickListener(null);
    viewFingerAnim = null;
    viewAllMusic.setOnClickListener(null);
    viewAllMusic = null;
    viewWatermark.setOnClickListener(null);
    viewWatermark = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewFilterTab.setOnClickListener(null);
    viewFilterTab = null;
    viewMusicTab.setOnClickListener(null);
    viewMusicTab = null;
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
