/*
 * Binds the ChangeFaceListHolder view fields to views in whichever item layout the holder was
 * inflated from, and nulls them again on unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class ChangeFaceListHolder_ViewBinding implements Unbinder {
  private ChangeFaceListHolder target;

  @UiThread
  public ChangeFaceListHolder_ViewBinding(ChangeFaceListHolder target, View source) {
    this.target = target;

    // Every lookup is optional: a missing id yields null instead of throwing, so a layout lacking
    // some of these views still binds. This is why the holder marks these fields @Nullable, though
    // a view of another type still fails the cast.
    target.rl_finger_anim = Utils.findOptionalViewAsType(source, R.id.rl_finger_anim, "field 'rl_finger_anim'", RelativeLayout.class);
    target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.ivTagCutout = Utils.findOptionalViewAsType(source, R.id.iv_tag_cutout, "field 'ivTagCutout'", ImageView.class);
    target.mTextureVideoView = Utils.findOptionalViewAsType(source, R.id.textureVideoView, "field 'mTextureVideoView'", TextureVideoView.class);
    target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.vg_cfla_container, "field 'mVgAdContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFaceListHolder target = this.target;
    // A second unbind throws, since the first call clears the target reference before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finger_anim = null;
    target.mIvImage = null;
    target.mIvLock = null;
    target.ivTagCutout = null;
    target.mTextureVideoView = null;
    target.mVgAdContainer = null;
  }
}
