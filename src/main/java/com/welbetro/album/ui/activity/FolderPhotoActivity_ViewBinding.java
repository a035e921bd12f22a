/*
 * Binds the activity's three TextView fields by finding each required view by id in the given
 * root, or in the activity's decor view when no root is passed. unbind nulls those fields and
 * drops the target, so a second call throws.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FolderPhotoActivity_ViewBinding implements Unbinder {
  private FolderPhotoActivity target;

  @UiThread
  public FolderPhotoActivity_ViewBinding(FolderPhotoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderPhotoActivity_ViewBinding(FolderPhotoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fp_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_fp_select, "field 'mTvSelect'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_fp_space, "field 'mTvSpace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderPhotoActivity target = this.target;
    // A cleared target means unbind already ran, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSelect = null;
    target.mTvSpace = null;
  }
}
