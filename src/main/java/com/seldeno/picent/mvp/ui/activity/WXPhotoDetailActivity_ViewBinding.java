/*
 * Extends the parent detail binding by wiring the save button to onClickSave. The parent binds its
 * own views first, and this class keeps its own target and save view so its unbind can detach the
 * listener and then let the parent clear the rest.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class WXPhotoDetailActivity_ViewBinding extends PhotoDetailActivity2_ViewBinding {
  private WXPhotoDetailActivity target;

  private View viewSave;

  @UiThread
  public WXPhotoDetailActivity_ViewBinding(WXPhotoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPhotoDetailActivity_ViewBinding(final WXPhotoDetailActivity target, View source) {
    // The parent constructor runs first and throws if its own required views are missing.
    super(target, source);

    this.target = target;

    View view;
    // tv_save is required, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // This listener is removed before super.unbind(), which clears the parent's bindings and its
    // own target reference.
    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
