/*
 * Wires BeautyActivity's annotated fields and click handlers to views looked up by id under a root
 * view. Save and cancel get debouncing listeners that forward to onOkClick and onCancelClick.
 * unbind reverses the binding and may run only once.
 */
package com.welbetro.album.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.welbetro.album.ui.widget.SuperRadioGroup;

public class BeautyActivity_ViewBinding implements Unbinder {
  private BeautyActivity target;

  private View saveView;

  private View cancelView;

  @UiThread
  public BeautyActivity_ViewBinding(BeautyActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautyActivity_ViewBinding(final BeautyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing or the view is of another type; the description
    // string names the field in that error.
    target.mVgFaceArea = Utils.findRequiredViewAsType(source, R.id.vg_beauty_area, "field 'mVgFaceArea'", FrameLayout.class);
    target.mIvOriginImage = Utils.findRequiredViewAsType(source, R.id.iv_beauty_origin_image, "field 'mIvOriginImage'", ImageView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_beauty_image, "field 'mIvImage'", ImageView.class);
    target.mGlView = Utils.findRequiredViewAsType(source, R.id.gl_beauty_face_view, "field 'mGlView'", GLSurfaceView.class);
    target.mIvAnimHalo = Utils.findRequiredViewAsType(source, R.id.view_beauty_anim_halo, "field 'mIvAnimHalo'", ImageView.class);
    target.mIvAnimStars = Utils.findRequiredViewAsType(source, R.id.view_beauty_anim_stars, "field 'mIvAnimStars'", ImageView.class);
    target.mBtnCompare = Utils.findRequiredViewAsType(source, R.id.iv_beauty_compare, "field 'mBtnCompare'", ImageView.class);
    // One view serves as both the mBtnSave field and the onOkClick handler. It is kept in saveView
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_beauty_save, "field 'mBtnSave' and method 'onOkClick'");
    target.mBtnSave = Utils.castView(view, R.id.tv_beauty_save, "field 'mBtnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick(v);
      }
    });
    target.mGroupFilterLevel = Utils.findRequiredViewAsType(source, R.id.group_beauty_level, "field 'mGroupFilterLevel'", Group.class);
    target.mRgFilter = Utils.findRequiredViewAsType(source, R.id.rg_beauty, "field 'mRgFilter'", SuperRadioGroup.class);
    // Cancel has only a click handler and no field, so the view is kept only in cancelView.
    view = Utils.findRequiredView(source, R.id.tv_beauty_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyActivity target = this.target;
    // Clearing target marks the binding as used, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVgFaceArea = null;
    target.mIvOriginImage = null;
    target.mIvImage = null;
    target.mGlView = null;
    target.mIvAnimHalo = null;
    target.mIvAnimStars = null;
    target.mBtnCompare = null;
    target.mBtnSave = null;
    target.mGroupFilterLevel = null;
    target.mRgFilter = null;

    // Removing the listeners breaks their references back to the activity held by the debounced
    // callbacks.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
