/*
 * Looks up the ten views of a frame list row through ButterKnife and clears them all on unbind,
 * which throws IllegalStateException when called again.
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

public class FrameListHolder_ViewBinding implements Unbinder {
  private FrameListHolder target;

  @UiThread
  public FrameListHolder_ViewBinding(FrameListHolder target, View source) {
    this.target = target;

    // Optional typed lookups: a missing id yields null rather than an exception, so one holder
    // class works with layouts that contain only some of these views.
    target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.rl_finger_anim = Utils.findOptionalViewAsType(source, R.id.rl_finger_anim, "field 'rl_finger_anim'", RelativeLayout.class);
    target.mTextureVideoView = Utils.findOptionalViewAsType(source, R.id.textureVideoView, "field 'mTextureVideoView'", TextureVideoView.class);
    target.mIvHot = Utils.findOptionalViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.fl_fla_container, "field 'mVgAdContainer'", ViewGroup.class);
    // Plain findViewById with no type check; like the optional lookups above, it returns null when
    // the layout lacks the id.
    target.mViewSame = source.findViewById(R.id.btn_same);
    target.mCardView = source.findViewById(R.id.cardView1);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind reach the exception rather than clear the
    // fields twice.
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvNumber = null;
    target.mIvLock = null;
    target.rl_finger_anim = null;
    target.mTextureVideoView = null;
    target.mIvHot = null;
    target.mVgAdContainer = null;
    target.mViewSame = null;
    target.mCardView = null;
  }
}
