/*
 * Binds the eleven views of a moment row into the fields of a MomentsHolder and clears them again.
 * The constructor looks up each view by id inside the given root view and casts it to the field's
 * type. unbind drops every reference so the views can be released, and it may run only once per
 * binding.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.ListImagesLayout;
import com.seldeno.picent.mvp.ui.widget.RoundImageView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

public class MomentsHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder between construction and unbind; a null value marks a binding that has
   * already been cleared.
   */
  private MomentsHolder target;

  @UiThread
  public MomentsHolder_ViewBinding(MomentsHolder target, View source) {
    this.target = target;

    // Every lookup here is required: if the id is absent from the source view, or the view found
    // is not of the requested class, ButterKnife throws IllegalStateException naming the quoted
    // field. A layout missing any of these ids therefore fails when it is bound, not later when
    // the field is used.
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_moment_portrait, "field 'mIvPortrait'", RoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_moment_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_moment_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_moment_content, "field 'mTvContent'", ExpandableTextView.class);
    target.mLyImages = Utils.findRequiredViewAsType(source, R.id.ly_moment_images, "field 'mLyImages'", ListImagesLayout.class);
    target.vg_moment_video = Utils.findRequiredViewAsType(source, R.id.vg_moment_video, "field 'vg_moment_video'", ConstraintLayout.class);
    target.iv_image_cover = Utils.findRequiredViewAsType(source, R.id.iv_image_cover, "field 'iv_image_cover'", ImageView.class);
    target.textureVideoView = Utils.findRequiredViewAsType(source, R.id.textureVideoView, "field 'textureVideoView'", TextureVideoView.class);
    target.mIvLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_moment_like_icon, "field 'mIvLikeIcon'", ImageView.class);
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_moment_like_number, "field 'mTvLikeNumber'", TextView.class);
    target.mVgLike = Utils.findRequiredViewAsType(source, R.id.vg_moment_like, "field 'mVgLike'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets the check above catch repeated calls.
    this.target = null;

    target.mIvPortrait = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLyImages = null;
    target.vg_moment_video = null;
    target.iv_image_cover = null;
    target.textureVideoView = null;
    target.mIvLikeIcon = null;
    target.mTvLikeNumber = null;
    target.mVgLike = null;
  }
}
