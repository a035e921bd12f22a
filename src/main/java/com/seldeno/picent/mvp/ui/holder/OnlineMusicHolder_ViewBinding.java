/*
 * Looks up each view field of OnlineMusicHolder by its ID in the item view and assigns it, then
 * sets all of them back to null on unbind. A required lookup fails with an error that names the
 * field when the layout lacks that ID, so every bound view must be present in the row layout.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class OnlineMusicHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws instead of clearing the fields twice.
   */
  private OnlineMusicHolder target;

  @UiThread
  public OnlineMusicHolder_ViewBinding(OnlineMusicHolder target, View source) {
    this.target = target;

    target.mIvAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'mIvAlbumCover'", ImageView.class);
    target.mAivPlaying = Utils.findRequiredViewAsType(source, R.id.aiv_playing, "field 'mAivPlaying'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
    // mRootView is declared as a plain View, so it is looked up without a type cast.
    target.mRootView = Utils.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvDownloadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_download_success, "field 'mTvDownloadSuccess'", TextView.class);
    target.mTvInUse = Utils.findRequiredViewAsType(source, R.id.tv_in_use, "field 'mTvInUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMusicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.mIvAlbumCover = null;
    target.mAivPlaying = null;
    target.mTvName = null;
    target.mTvSinger = null;
    target.mRootView = null;
    target.mProgressBar = null;
    target.mTvOk = null;
    target.mTvDownloadSuccess = null;
    target.mTvInUse = null;
  }
}
