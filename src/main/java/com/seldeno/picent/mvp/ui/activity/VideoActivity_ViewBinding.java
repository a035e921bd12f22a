/*
 * Finds VideoActivity's layout root and video player under the given root and assigns them to its
 * fields; unbind nulls both fields and throws if it is called a second time.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity activity;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity activity) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity activity, View source) {
    this.activity = activity;

    activity.mLyVideoMain = Utils.findRequiredViewAsType(source, R.id.ly_video_main, "field 'mLyVideoMain'", ConstraintLayout.class);
    activity.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = activity;
    // Clearing activity before the fields marks this binding as spent, so any later unbind fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mLyVideoMain = null;
    target.videoPlayer = null;
  }
}
