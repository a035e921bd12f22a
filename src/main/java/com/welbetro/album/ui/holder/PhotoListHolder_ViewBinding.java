/*
 * Binds the six views of PhotoListHolder and clears them again. Each lookup uses
 * findOptionalViewAsType, so an id missing from the inflated layout leaves the field null instead
 * of failing. This lets one holder class serve both header and photo layouts. unbind nulls every
 * field and may be called once only.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class PhotoListHolder_ViewBinding implements Unbinder {
  private PhotoListHolder target;

  @UiThread
  public PhotoListHolder_ViewBinding(PhotoListHolder target, View source) {
    this.target = target;

    // The holder's null checks depend on these optional lookups. A required lookup would throw for
    // any layout that lacks one of the ids.
    target.mTvDate = Utils.findOptionalViewAsType(source, R.id.tv_plh_date, "field 'mTvDate'", TextView.class);
    target.mTvSelect = Utils.findOptionalViewAsType(source, R.id.tv_plh_select, "field 'mTvSelect'", TextView.class);
    target.mVvVideo = Utils.findOptionalViewAsType(source, R.id.vv_plp_video, "field 'mVvVideo'", TextureVideoView.class);
    target.mIvPhoto = Utils.findOptionalViewAsType(source, R.id.iv_plp_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvDuration = Utils.findOptionalViewAsType(source, R.id.tv_plp_duration, "field 'mTvDuration'", TextView.class);
    target.mIvSelect = Utils.findOptionalViewAsType(source, R.id.iv_plp_select, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvSelect = null;
    target.mVvVideo = null;
    target.mIvPhoto = null;
    target.mTvDuration = null;
    target.mIvSelect = null;
  }
}
