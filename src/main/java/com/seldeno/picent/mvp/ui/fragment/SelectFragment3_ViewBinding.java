/*
 * Binds the photo container view of a SelectFragment3 to its mFlPhotoContainer field, and unbind
 * clears that field again. The constructor must run after the fragment's view exists, since it
 * looks the view up in source.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectFragment3_ViewBinding implements Unbinder {
  private SelectFragment3 target;

  @UiThread
  public SelectFragment3_ViewBinding(SelectFragment3 target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not a FrameLayout.
    target.mFlPhotoContainer = Utils.findRequiredViewAsType(source, R.id.fl_photo_container, "field 'mFlPhotoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFragment3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlPhotoContainer = null;
  }
}
