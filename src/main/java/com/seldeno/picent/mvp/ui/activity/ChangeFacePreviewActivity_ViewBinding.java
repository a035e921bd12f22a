/*
 * Binds a ChangeFacePreviewActivity's views to its fields and click handlers, and later undoes
 * that binding. The constructor looks up each required view by id under a root view, stores the
 * typed views in the activity's fields, and attaches debounced click listeners. Both the finger
 * animation view and the save-video view call onSaveClicked. The clicked views are also kept here
 * so that unbind, which may run only once, can detach their listeners.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class ChangeFacePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private ChangeFacePreviewActivity activity;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View fingerAnimView;
  private View saveVideoView;
  private View backView;

  @UiThread
  public ChangeFacePreviewActivity_ViewBinding(ChangeFacePreviewActivity activity) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFacePreviewActivity_ViewBinding(final ChangeFacePreviewActivity activity,
      View source) {
    this.activity = activity;

    activity.textureVideoView = Utils
        .findRequiredViewAsType(source, R.id.textureVideoView, "field 'textureVideoView'",
            TextureVideoView.class);
    activity.ivImageCover = Utils
        .findRequiredViewAsType(source, R.id.iv_image_cover, "field 'ivImageCover'",
            ImageView.class);
    // Looked up untyped first because the same view is both cast into a field and given a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.anim_finger, "field 'btnFingerAnim' and method 'onSaveClicked'");
    activity.btnFingerAnim = Utils
        .castView(view, R.id.anim_finger, "field 'btnFingerAnim'",
            AnimatorImageView.class);
    fingerAnimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onSaveClicked();
      }
    });
    activity.mBubbleView = Utils
        .findRequiredViewAsType(source, R.id.bubble_save_face, "field 'mBubbleView'",
            BubbleView.class);
    // A second trigger for the same save action as the finger animation.
    view = Utils.findRequiredView(source, R.id.cv_save_video, "method 'onSaveClicked'");
    saveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFacePreviewActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.textureVideoView = null;
    activity.ivImageCover = null;
    activity.btnFingerAnim = null;
    activity.mBubbleView = null;

    // Removing the listeners drops the views' references to the activity's handlers.
    fingerAnimView.setOnClickListener(null);
    fingerAnimView = null;
    saveVideoView.setOnClickListener(null);
    saveVideoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
