/*
 * Wires the views of a PhotoToVideoListHolder row to its fields, and unbind nulls every field it
 * set. Each lookup is optional. A layout that lacks an id leaves that field null, so the holder
 * has to allow for null views.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class PhotoToVideoListHolder_ViewBinding implements Unbinder {
  private PhotoToVideoListHolder target;

  @UiThread
  public PhotoToVideoListHolder_ViewBinding(PhotoToVideoListHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, but throws if the view it finds
    // is not of the stated class.
    target.rl_finger_anim = Utils.findOptionalViewAsType(source, R.id.rl_finger_anim, "field 'rl_finger_anim'", RelativeLayout.class);
    target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.ivTagCutout = Utils.findOptionalViewAsType(source, R.id.iv_tag_cutout, "field 'ivTagCutout'", ImageView.class);
    target.mTextureVideoView = Utils.findOptionalViewAsType(source, R.id.textureVideoView, "field 'mTextureVideoView'", TextureVideoView.class);
    // Plain findViewById also yields null for a missing id. Its result is cast to the field's
    // declared type, without the descriptive error that the other lookups give.
    target.mCardView = source.findViewById(R.id.cardView1);
    target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_photo_to_video_native_ad_container, "field 'mVgAdContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoListHolder target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finger_anim = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvNumber = null;
    target.mIvLock = null;
    target.ivTagCutout = null;
    target.mTextureVideoView = null;
    target.mCardView = null;
    target.mVgAdContainer = null;
  }
}
