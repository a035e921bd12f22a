/*
 * Connects LocalMusicHolder's six public view fields to the row's views by id and clears them on
 * unbind. Lookups are required, so a missing id or a view of the wrong type throws while binding,
 * rather than leaving a null field for bindEntity to hit later. unbind nulls its own target before
 * the fields, so calling it twice throws IllegalStateException instead of doing nothing.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;

public class LocalMusicHolder_ViewBinding implements Unbinder {
  private LocalMusicHolder target;

  @UiThread
  public LocalMusicHolder_ViewBinding(LocalMusicHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_local_music_icon, "field 'mIvIcon'", ImageView.class);
    target.mAivPlaying = Utils.findRequiredViewAsType(source, R.id.aiv_local_music_playing, "field 'mAivPlaying'", AnimatorImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_local_music_name, "field 'mTvName'", TextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_local_music_singer, "field 'mTvSinger'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.tv_local_music_ok, "field 'mBtnOk'", TextView.class);
    target.mTvUsing = Utils.findRequiredViewAsType(source, R.id.tv_local_music_using, "field 'mTvUsing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mAivPlaying = null;
    target.mTvName = null;
    target.mTvSinger = null;
    target.mBtnOk = null;
    target.mTvUsing = null;
  }
}
