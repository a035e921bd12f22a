/*
 * Connects a VideoCreationTemplateFragment to its layout by finding the RecyclerView by id,
 * throwing IllegalStateException if it is missing or of another class, and storing it in
 * mRvTemplate. unbind nulls that field once and throws on a second call.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class VideoCreationTemplateFragment_ViewBinding implements Unbinder {
  private VideoCreationTemplateFragment target;

  @UiThread
  public VideoCreationTemplateFragment_ViewBinding(VideoCreationTemplateFragment target,
      View source) {
    this.target = target;

    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_creation_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCreationTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTemplate = null;
  }
}
