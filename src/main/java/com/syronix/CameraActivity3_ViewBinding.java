/*
 * Connects the view fields and click handlers of CameraActivity3 to the views in its layout, and
 * undoes that link on unbind. The constructor looks up each required view by id in the source
 * tree, casts it to the field's type and assigns it. For each clickable view it installs a
 * DebouncingOnClickListener, which ignores rapid repeated clicks, that forwards to a method on the
 * activity. Each view that gets a listener is also kept in a private field so unbind can detach
 * it. Every lookup is required, so the layout must already be inflated before construction, and
 * unbind may run only once.
 */
package com.syronix;

import android.opengl.GLSurfaceView;
import androidx.constraintlayout.widget.Group;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.syronix.view.AspectFrameLayout;
import com.xw.repo.BubbleSeekBar;

public class CameraActivity3_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private CameraActivity3 target;

  /**
   * Each of these fields holds a view that got a listener so unbind can clear it; views bound only
   * as fields need no such reference.
   */
  private View galleryClickView;
  private View backClickView;
  private View switchClickView;
  private View beautyAllClickView;
  private View beautyCloseClickView;
  private View beautyOpenClickView;
  private View smallFaceClickView;
  private View bigEyeClickView;
  private View brightEyeClickView;
  private View bigNoseClickView;
  private View smoothFaceClickView;
  private View brightWhiteClickView;
  private View takePhotoFabClickView;
  private View beautyTakeClickView;

  /**
   * Searches the window's decor view, so the whole activity hierarchy is covered; the content view
   * must already be set when this runs.
   */
  public CameraActivity3_ViewBinding(CameraActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity3_ViewBinding(final CameraActivity3 target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and findRequiredView puts it in the error it
    // throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_camera_gallery, "field 'mBtnGallery' and method 'onGalleyClick'");
    // castView checks the view's type and reports a mismatch using the same id and description.
    target.mBtnGallery = Utils.castView(view, R.id.iv_camera_gallery, "field 'mBtnGallery'", ImageView.class);
    galleryClickView = view;
    // The listener captures the final target parameter rather than the field, so it keeps working
    // on its own; unbind removes it instead of relying on the cleared field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onGalleyClick();
    }
    });
    // A view with no click handler is found and cast in one call and needs no stored reference.
    target.mAspectLayout = Utils.findRequiredViewAsType(source, R.id.afl_camera, "field 'mAspectLayout'", AspectFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.iv_camera_back, "field 'mBtnBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBack();
    }
    });
    target.mSbBeauty = Utils.findRequiredViewAsType(source, R.id.sb_camera_beauty, "field 'mSbBeauty'", BubbleSeekBar.class);
    target.mGLView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLView'", GLSurfaceView.class);
    target.mGroupCommon = Utils.findRequiredViewAsType(source, R.id.group_camera_common, "field 'mGroupCommon'", Group.class);
    target.mGroupBeauty = Utils.findRequiredViewAsType(source, R.id.group_camera_beauty, "field 'mGroupBeauty'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_switch, "field 'mBtnSwitch' and method 'onCameraSwitch'");
    target.mBtnSwitch = Utils.castView(view, R.id.iv_camera_switch, "field 'mBtnSwitch'", ImageView.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onCameraSwitch();
    }
    });
    // This layout and the six face-feature views further down all call onBeauty with the clicked
    // view, so that method must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ly_camera_beauty_all, "field 'mBtnBeautyAll' and method 'onBeauty'");
    target.mBtnBeautyAll = Utils.castView(view, R.id.ly_camera_beauty_all, "field 'mBtnBeautyAll'", LinearLayout.class);
    beautyAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    target.mLyTipLayer = Utils.findRequiredViewAsType(source, R.id.ly_camera_tip_layer, "field 'mLyTipLayer'", ViewGroup.class);
    target.mOverlap = Utils.findRequiredViewAsType(source, R.id.surfaceViewOverlap, "field 'mOverlap'", SurfaceView.class);
    target.mTvLayerText = Utils.findRequiredViewAsType(source, R.id.tv_camera_layer_text, "field 'mTvLayerText'", TextView.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_camera_beauty_close, "method 'onBeautyClose'");
    beautyCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeautyClose();
    }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_beauty, "method 'onBeautyOpen'");
    beautyOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeautyOpen();
    }
    });
    view = Utils.findRequiredView(source, R.id.small_face, "method 'onBeauty'");
    smallFaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.big_eye, "method 'onBeauty'");
    bigEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.bright_eye, "method 'onBeauty'");
    brightEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.big_nose, "method 'onBeauty'");
    bigNoseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.smooth_face, "method 'onBeauty'");
    smoothFaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.bright_white, "method 'onBeauty'");
    brightWhiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onBeauty(p0);
    }
    });
    // Both the floating button and the beauty take layout lead to the same onTakePhoto handler.
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'onTakePhoto'");
    takePhotoFabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onTakePhoto();
    }
    });
    view = Utils.findRequiredView(source, R.id.ly_camera_beauty_take, "method 'onTakePhoto'");
    beautyTakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onTakePhoto();
    }
    });
  }

  @Override
  public void unbind() {
    CameraActivity3 target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to views from a layout that is being
    // discarded.
    target.mBtnGallery = null;
    target.mAspectLayout = null;
    target.mBtnBack = null;
    target.mSbBeauty = null;
    target.mGLView = null;
    target.mGroupCommon = null;
    target.mGroupBeauty = null;
    target.mBtnSwitch = null;
    target.mBtnBeautyAll = null;
    target.mLyTipLayer = null;
    target.mOverlap = null;
    target.mTvLayerText = null;

    // Each listener is removed before its reference is dropped, so a later click on that view no
    // longer calls into the activity.
    galleryClickView.setOnClickListener(null);
    galleryClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    beautyAllClickView.setOnClickListener(null);
    beautyAllClickView = null;
    beautyCloseClickView.setOnClickListener(null);
    beautyCloseClickView = null;
    beautyOpenClickView.setOnClickListener(null);
    beautyOpenClickView = null;
    smallFaceClickView.setOnClickListener(null);
    smallFaceClickView = null;
    bigEyeClickView.setOnClickListener(null);
    bigEyeClickView = null;
    brightEyeClickView.setOnClickListener(null);
    brightEyeClickView = null;
    bigNoseClickView.setOnClickListener(null);
    bigNoseClickView = null;
    smoothFaceClickView.setOnClickListener(null);
    smoothFaceClickView = null;
    brightWhiteClickView.setOnClickListener(null);
    brightWhiteClickView = null;
    takePhotoFabClickView.setOnClickListener(null);
    takePhotoFabClickView = null;
    beautyTakeClickView.setOnClickListener(null);
    beautyTakeClickView = null;
  }
}
