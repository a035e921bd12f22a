/*
 * Connects ImageDoneFuncHolder's view fields to views in its row and releases them. The
 * constructor looks up each id under source as optional, so an absent id leaves that field null,
 * which is why the holder marks them @Nullable. unbind may be called only once: it clears the
 * target reference, and a second call throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class ImageDoneFuncHolder_ViewBinding implements Unbinder {
  private ImageDoneFuncHolder target;

  @UiThread
  public ImageDoneFuncHolder_ViewBinding(ImageDoneFuncHolder target, View source) {
    this.target = target;

    target.iv_user = Utils.findOptionalViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bg_video = Utils.findOptionalViewAsType(source, R.id.bg_video, "field 'bg_video'", ImageView.class);
    target.tv_tag = Utils.findOptionalViewAsType(source, R.id.tv_tag, "field 'tv_tag'", CommonView.class);
    target.videoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'videoView'", TextureVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDoneFuncHolder target = this.target;
    // The target reference also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user = null;
    target.imageView = null;
    target.bg_video = null;
    target.tv_tag = null;
    target.videoView = null;
  }
}
