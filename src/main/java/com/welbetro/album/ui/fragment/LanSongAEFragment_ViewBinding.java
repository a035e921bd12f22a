/*
 * Butter Knife binder for LanSongAEFragment. It fills the cover ImageView and the LSOAexPlayer
 * view from the inflated layout, and nulls both on unbind so the fragment stops holding those
 * views.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.lansosdk.videoeditor.LSOAexPlayer;

public class LanSongAEFragment_ViewBinding implements Unbinder {
  private LanSongAEFragment target;

  @UiThread
  public LanSongAEFragment_ViewBinding(LanSongAEFragment target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    // Required lookup: the layout must contain an LSOAexPlayer under this id, or binding fails
    // here.
    target.aexPlayerView = Utils.findRequiredViewAsType(source, R.id.ae_video_edit_aex_view, "field 'aexPlayerView'", LSOAexPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanSongAEFragment target = this.target;
    // Unbinding twice throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.aexPlayerView = null;
  }
}
