/*
 * Connects CameraPreviewActivity to its layout: it looks up the photo view and wires the confirm
 * and cancel buttons to onOkClicked and onCancelClicked. unbind reverses this and may run only
 * once per binding.
 */
package com.seldeno.picent.mvp.ui.activity;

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
    // Searches from the window's decor view, so the whole content of the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or is not a PhotoView, naming the field in the
    // message.
    target.mPvImage = Utils.findRequiredViewAsType(source, R.id.pv_cpp_image, "field 'mPvImage'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_cpp_ok, "method 'onOkClicked'");
    okView = view;
    // The debouncing listener drops a second click that comes before the first one has been
    // handled, so a quick double tap can't confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cpp_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvImage = null;

    // Listeners are detached so the buttons no longer hold the anonymous classes that reference
    // the activity.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
