/*
 * ButterKnife binding for VideoPlayerDialog. The constructor looks up the cover, play button,
 * progress bar and video view in the inflated layout, assigns them to the dialog's fields, and
 * routes clicks on the play button and the video view to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the dialog's fields and removing both click
 * listeners, and it may succeed only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class VideoPlayerDialog_ViewBinding implements Unbinder {
  private VideoPlayerDialog target;

  /**
   * Kept so that unbind can remove the listeners attached here.
   */
  private View playButtonView;
  private View videoViewClickTarget;

  @UiThread
  public VideoPlayerDialog_ViewBinding(final VideoPlayerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, so the layout must contain
    // all four views.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    playButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.texture_video, "field 'textureVideo' and method 'onViewClicked'");
    target.textureVideo = Utils.castView(view, R.id.texture_video, "field 'textureVideo'", TextureVideoView.class);
    videoViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the dialog's null checks turn its playback methods into no-ops.
    target.mIvCover = null;
    target.btnPlay = null;
    target.progressBar = null;
    target.textureVideo = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
    videoViewClickTarget.setOnClickListener(null);
    videoViewClickTarget = null;
  }
}
