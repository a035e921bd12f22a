/*
 * Connects a CameraPreviewActivity to its layout. It binds the photo view into mPvImage and sends
 * taps on the OK and cancel views to onOkClick and onCancelClick. unbind clears the field and the
 * listeners, and may be called only once.
 */
package com.welbetro.album.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

import uk.co.senab2.photoview2.PhotoView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  private View okView;

  private View cancelView;

  @UiThread
  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPvImage = Utils.findRequiredViewAsType(source, R.id.pv_cpp_image, "field 'mPvImage'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_cpp_ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, because onOkClick and onCancelClick each take a View
        // parameter.
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cpp_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvImage = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
