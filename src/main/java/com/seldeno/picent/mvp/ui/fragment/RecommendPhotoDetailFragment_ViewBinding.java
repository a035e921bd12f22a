/*
 * Binds the image view, the root view group and the lock icon of the recommended photo page into
 * RecommendPhotoDetailFragment by id, and unbind() sets those three fields back to null.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;

public class RecommendPhotoDetailFragment_ViewBinding implements Unbinder {
  private RecommendPhotoDetailFragment target;

  @UiThread
  public RecommendPhotoDetailFragment_ViewBinding(RecommendPhotoDetailFragment target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SmoothImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPhotoDetailFragment target = this.target;
    // A second unbind() finds the target already cleared and throws, so the views are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootView = null;
    target.mIvLock = null;
  }
}
