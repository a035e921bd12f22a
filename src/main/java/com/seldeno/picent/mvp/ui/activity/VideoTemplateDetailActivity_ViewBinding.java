/*
 * Adds VideoTemplateDetailActivity's own views to the base template detail binding: a mute button,
 * a lock icon and a guide panel, plus debounced share and ad-close taps. The base binding runs
 * first in the constructor, while unbind releases this class's views before calling the base
 * unbind, so teardown runs in the reverse order of setup.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class VideoTemplateDetailActivity_ViewBinding extends BaseTemplateDetailActivity_ViewBinding {
  private VideoTemplateDetailActivity activity;

  private View viewAudio;

  private View viewShare;

  private View viewAdClose;

  @UiThread
  public VideoTemplateDetailActivity_ViewBinding(VideoTemplateDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoTemplateDetailActivity_ViewBinding(final VideoTemplateDetailActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // The mute button is looked up once and serves both as the mBtnAudio field and as a click
    // source; the view is kept in viewAudio so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_item_detail_content_audio, "method 'onClickMute'");
    activity.mBtnAudio = Utils.castView(view, R.id.iv_item_detail_content_audio, "field 'mBtnAudio'", ImageView.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the activity's handler receives it as its argument.
        activity.onClickMute(p0);
      }
    });
    activity.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_template_detail_lock, "field 'mIvLock'", ImageView.class);
    activity.mLyGuide = Utils.findRequiredViewAsType(source, R.id.ly_template_detail_guide, "field 'mLyGuide'", ViewGroup.class);
    // Share and ad-close have no activity field; only their listeners are set, and the views are
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_template_detail_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_template_detail_ad_close, "method 'onCloseItemAd'");
    viewAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onCloseItemAd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoTemplateDetailActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mBtnAudio = null;
    target.mIvLock = null;
    target.mLyGuide = null;

    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;

    // The base unbind runs last, so its own check and clearing happen after this class's fields
    // and listeners are released.
    super.unbind();
  }
}
