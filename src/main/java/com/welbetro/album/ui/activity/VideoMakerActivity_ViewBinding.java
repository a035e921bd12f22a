/*
 * Connects the video maker screen's lists, tab labels, tab indicators and buttons to fields of a
 * VideoMakerActivity and sends taps to three handlers: onTabChecked for the filter, music and
 * template tabs and the confirm button, onViewClicked for the all-music and watermark rows, and
 * onBackClicked for the back label. Every lookup is required and fails on a missing id or a wrong
 * type, so construction must follow layout inflation on the UI thread. unbind() nulls the activity
 * fields and detaches listeners through the stored view references, and may run only once.
 */
package com.welbetro.album.ui.activity;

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

public class VideoMakerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks the bindings as already released.
   */
  private VideoMakerActivity target;

  /**
   * One stored view per attached listener, seven in all, kept so unbind() can detach each of them.
   */
  private View viewLyFilter;

  private View viewLyAllMusic;

  private View viewLyWatermark;

  private View viewLlOk;

  private View viewLyTemplate;

  /**
   * viewLyMusic, viewLyTemplate and viewTvBack have no matching activity field, so these
   * references are their only handles for unbind().
   */
  private View viewLyMusic;

  private View viewTvBack;

  @UiThread
  public VideoMakerActivity_ViewBinding(VideoMakerActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMakerActivity_ViewBinding(final VideoMakerActivity target, View source) {
    this.target = target;

    View view;
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    // lyFilter is stored as a plain View with no type check, unlike the LinearLayout rows below,
    // which castView verifies.
    view = Utils.findRequiredView(source, R.id.ly_filter, "field 'lyFilter' and method 'onTabChecked'");
    target.lyFilter = view;
    viewLyFilter = view;
    // onTabChecked is shared by four views; it receives the tapped view, whose id is what tells
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
    // castView checks the found view is a LinearLayout and fails with the field name in the
    // message otherwise.
    view = Utils.findRequiredView(source, R.id.ly_all_music, "field 'mLyAllMusic' and method 'onViewClicked'");
    target.mLyAllMusic = Utils.castView(view, R.id.ly_all_music, "field 'mLyAllMusic'", LinearLayout.class);
    viewLyAllMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The watermark checkbox image and its label are bound only as fields; their row's listener,
    // not they themselves, reacts to taps.
    target.mIvRemoveWatermarkCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_produce_video_remove_watermark_checkbox, "field 'mIvRemoveWatermarkCheckbox'", ImageView.class);
    target.mTvWatermarkText = Utils.findRequiredViewAsType(source, R.id.tv_produce_video_remove_watermark_text, "field 'mTvWatermarkText'", TextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    target.mViewFilterIndicator = Utils.findRequiredView(source, R.id.view_filter_indicator, "field 'mViewFilterIndicator'");
    target.mTvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'mTvTemplate'", TextView.class);
    target.mViewTemplateIndicator = Utils.findRequiredView(source, R.id.view_template_indicator, "field 'mViewTemplateIndicator'");
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mViewMusicIndicator = Utils.findRequiredView(source, R.id.view_music_indicator, "field 'mViewMusicIndicator'");
    target.mRvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    // The watermark row and the all-music row share onViewClicked, so that handler also gets the
    // tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark' and method 'onViewClicked'");
    target.mLyWatermark = Utils.castView(view, R.id.ly_produce_video_remove_watermark, "field 'mLyWatermark'", LinearLayout.class);
    viewLyWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button goes to onTabChecked rather than onViewClicked, so it shares the tab
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_ok, "field 'mBtnOk' and method 'onTabChecked'");
    target.mBtnOk = Utils.castView(view, R.id.ll_ok, "field 'mBtnOk'", LinearLayout.class);
    viewLlOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_save_vip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClicked'");
    viewTvBack = view;
    // onBackClicked takes no argument, so the view passed to doClick is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_music, "method 'onTabChecked'");
    viewLyMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabChecked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_template, "method 'onTabChecked'");
    viewLyTemplate = view;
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
    VideoMakerActivity target = this.target;
    // A second call throws instead of passing silently, because the fields below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTemplate = null;
    target.mRvFilter = null;
    target.lyFilter = null;
    target.mLyAllMusic = null;
    target.mIvRemoveWatermarkCheckbox = null;
    target.mTvWatermarkText = null;
    target.mTvFilter = null;
    target.mViewFilterIndicator = null;
    target.mTvTemplate = null;
    target.mViewTemplateIndicator = null;
    target.mTvMusic = null;
    target.mViewMusicIndicator = null;
    target.mRvMusic = null;
    target.mLyWatermark = null;
    target.mBtnOk = null;
    target.ivVip = null;

    // The listeners are anonymous classes holding the activity; detaching them stops these views
    // from keeping it reachable.
    viewLyFilter.setOnClickListener(null);
    viewLyFilter = null;
    viewLyAllMusic.setOnClickListener(null);
    viewLyAllMusic = null;
    viewLyWatermark.setOnClickListener(null);
    viewLyWatermark = null;
    viewLlOk.setOnClickListener(null);
    viewLlOk = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLyMusic.setOnClickListener(null);
    viewLyMusic = null;
    viewLyTemplate.setOnClickListener(null);
    viewLyTemplate = null;
  }
}
