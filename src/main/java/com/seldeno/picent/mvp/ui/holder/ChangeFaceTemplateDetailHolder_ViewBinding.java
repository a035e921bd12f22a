/*
 * Fills the detail holder's view fields from the inflated item view and clears them again on
 * unbind. Every lookup is optional, so a field stays null when the layout lacks its id instead of
 * throwing. That is why the holder treats each of these views as nullable.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.welbetro.album.ui.widget.EmptyControlVideoPlayer;

public class ChangeFaceTemplateDetailHolder_ViewBinding implements Unbinder {
  private ChangeFaceTemplateDetailHolder target;

  @UiThread
  public ChangeFaceTemplateDetailHolder_ViewBinding(ChangeFaceTemplateDetailHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id. It casts to the given type and uses
    // the quoted field name in any type-mismatch error.
    target.gsyVideoPlayer = Utils.findOptionalViewAsType(source, R.id.vv_cftdc_video, "field 'gsyVideoPlayer'", EmptyControlVideoPlayer.class);
    target.mIvCoverImage = Utils.findOptionalViewAsType(source, R.id.iv_cftdc_cover_image, "field 'mIvCoverImage'", ImageView.class);
    target.mVgLoading = Utils.findOptionalViewAsType(source, R.id.vg_cftdc_loading, "field 'mVgLoading'", ViewGroup.class);
    target.mIvAudio = Utils.findOptionalViewAsType(source, R.id.iv_cftdc_audio, "field 'mIvAudio'", ImageView.class);
    target.mTvFreeCount = Utils.findOptionalViewAsType(source, R.id.tv_cftdc_free_count, "field 'mTvFreeCount'", TextView.class);
    target.mIvNoteIcon = Utils.findOptionalViewAsType(source, R.id.iv_cftdc_note_icon, "field 'mIvNoteIcon'", ImageView.class);
    target.mTvNote = Utils.findOptionalViewAsType(source, R.id.tv_cftdc_note, "field 'mTvNote'", TextView.class);
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_cftdc_lock, "field 'mIvLock'", ImageView.class);
    target.btnFingerAnim = Utils.findOptionalViewAsType(source, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
    target.mVgContent = Utils.findOptionalViewAsType(source, R.id.vg_cftdc_content, "field 'mVgContent'", ViewGroup.class);
    target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.vg_template_detail_ad_container, "field 'mVgAdContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFaceTemplateDetailHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views after unbind.
    target.gsyVideoPlayer = null;
    target.mIvCoverImage = null;
    target.mVgLoading = null;
    target.mIvAudio = null;
    target.mTvFreeCount = null;
    target.mIvNoteIcon = null;
    target.mTvNote = null;
    target.mIvLock = null;
    target.btnFingerAnim = null;
    target.mVgContent = null;
    target.mVgAdContainer = null;
  }
}
