/*
 * Connects a CameraActivity to the views of its inflated layout. The constructor looks up each
 * view by id under a root view and stores it in the activity's fields. For clickable views it also
 * sets a listener that calls the matching activity method. unbind reverses all of this, so the
 * constructor must run after the layout exists, and unbind must run at most once.
 */
package com.welbetro.album.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AspectFrameLayout;
import com.welbetro.album.ui.widget.SuperRadioGroup;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * These View fields exist only so that unbind can detach the click listeners. Views without a
   * handler are written straight into the activity and are not kept here.
   */
  private View galleryView;

  private View takeView;

  private View beautyView;

  private View locationView;

  private View switchView;

  private View backView;

  private View openPermissionView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches from the window's decor view. The activity's content view must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error if the id is missing under source. The description
    // string names the field and method, so the error says what was not found.
    view = Utils.findRequiredView(source, R.id.vg_camera_gallery, "field 'mVgGallery' and method 'onGalleryClicked'");
    target.mVgGallery = Utils.castView(view, R.id.vg_camera_gallery, "field 'mVgGallery'", ViewGroup.class);
    galleryView = view;
    // ButterKnife's debouncing listener ignores extra rapid taps. A double tap on the gallery view
    // therefore triggers onGalleryClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClicked();
      }
    });
    // View-only bindings use findRequiredViewAsType, which looks up and casts in one call. No View
    // field is kept because there is no listener to clear later.
    target.mIvGalleryCover = Utils.findRequiredViewAsType(source, R.id.iv_camera_gallery_cover, "field 'mIvGalleryCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vg_camera_take, "field 'mVgTake' and method 'onTakePicture'");
    target.mVgTake = Utils.castView(view, R.id.vg_camera_take, "field 'mVgTake'", ViewGroup.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_beauty, "field 'mIvBeauty' and method 'onBeautyClicked'");
    target.mIvBeauty = Utils.castView(view, R.id.iv_camera_beauty, "field 'mIvBeauty'", ImageView.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeautyClicked();
      }
    });
    target.mRgFilter = Utils.findRequiredViewAsType(source, R.id.rg_camera_filter, "field 'mRgFilter'", SuperRadioGroup.class);
    target.mVgFaceLayer = Utils.findRequiredViewAsType(source, R.id.vg_camera_face_layer, "field 'mVgFaceLayer'", ViewGroup.class);
    target.mAspectFrameLayout = Utils.findRequiredViewAsType(source, R.id.afl_camera_layout, "field 'mAspectFrameLayout'", AspectFrameLayout.class);
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.mVgNoPermission = Utils.findRequiredViewAsType(source, R.id.vg_camera_no_permission, "field 'mVgNoPermission'", ViewGroup.class);
    target.mTvPermissionInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_camera_permission_info1, "field 'mTvPermissionInfo1'", TextView.class);
    target.mTvPermissionInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_camera_permission_info2, "field 'mTvPermissionInfo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_location, "field 'mIvLocation' and method 'onLocationPermissionOpen'");
    target.mIvLocation = Utils.castView(view, R.id.iv_camera_location, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationPermissionOpen();
      }
    });
    // The switch, back and open-permission views only carry click handlers. No activity field
    // receives them; only the local reference needed for unbind is kept.
    view = Utils.findRequiredView(source, R.id.btn_camera_switch, "method 'onCameraSwitch'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_open_permission, "method 'onCameraPermissionsOpen'");
    openPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraPermissionsOpen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target before clearing it, so a second unbind call finds null and throws instead of
    // running on views that are already released.
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so that it no longer points at views from this
    // layout.
    target.mVgGallery = null;
    target.mIvGalleryCover = null;
    target.mVgTake = null;
    target.mIvBeauty = null;
    target.mRgFilter = null;
    target.mVgFaceLayer = null;
    target.mAspectFrameLayout = null;
    target.mGLSurfaceView = null;
    target.mVgNoPermission = null;
    target.mTvPermissionInfo1 = null;
    target.mTvPermissionInfo2 = null;
    target.mIvLocation = null;

    // Each anonymous listener captures target. Removing the listeners cuts the path from a view
    // back to the activity.
    galleryView.setOnClickListener(null);
    galleryView = null;
    takeView.setOnClickListener(null);
    takeView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
    openPermissionView.setOnClickListener(null);
    openPermissionView = null;
  }
}
