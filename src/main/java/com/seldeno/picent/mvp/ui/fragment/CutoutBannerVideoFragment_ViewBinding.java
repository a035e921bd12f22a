/*
 * Binds CutoutBannerVideoFragment's video view and cover image from its layout, with no click
 * handlers. A missing id or a view of the wrong type throws in the constructor, with the quoted
 * field name.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CutoutBannerVideoFragment_ViewBinding implements Unbinder {
  private CutoutBannerVideoFragment target;

  @UiThread
  public CutoutBannerVideoFragment_ViewBinding(final CutoutBannerVideoFragment target, View source) {
    this.target = target;

    target.mVvVideo = Utils.findRequiredViewAsType(source, R.id.vv_cbv_video, "field 'mVvVideo'", VideoView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cbv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing both fields lets the fragment drop its views. Calling unbind twice throws.
    CutoutBannerVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVvVideo = null;
    target.mIvCover = null;
  }
}
