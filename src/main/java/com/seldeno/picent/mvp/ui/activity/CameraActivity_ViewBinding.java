/*
 * Binds the camera screen's views into its fields and wires its four buttons to the activity's
 * handlers. The camera view, face outline and gallery button are stored in fields, and the
 * gallery, shutter, switch and back views each get a debouncing click listener. Every view here is
 * looked up as required. unbind clears the fields and removes all four listeners.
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
import com.otaliastudios.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View galleryView;

  private View takePhotoView;

  private View switchView;

  private View backView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", CameraView.class);
    target.mIvFaceRegion = Utils.findRequiredViewAsType(source, R.id.iv_face_region, "field 'mIvFaceRegion'", ImageView.class);
    // The gallery view is both stored in a field and given a click handler, so it is found once
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_camera_gallery, "field 'mIvCameraGallery' and method 'onGalleyClick'");
    target.mIvCameraGallery = Utils.castView(view, R.id.iv_camera_gallery, "field 'mIvCameraGallery'", ImageView.class);
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleyClick();
      }
    });
    // The shutter, switch and back buttons get only listeners; their views are kept only so unbind
    // can detach them.
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'OnClickTakePhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_switch, "method 'OnClickCameraSwitch'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCameraSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCamera = null;
    target.mIvFaceRegion = null;
    target.mIvCameraGallery = null;

    // All four views were required when bound, so each is non-null here and has its listener
    // removed without a check.
    galleryView.setOnClickListener(null);
    galleryView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
