/*
 * Connects a SelfVideoFragment to its layout by finding the GLSurfaceView and the cover ImageView
 * by id and storing them on the fragment; unbind, allowed once, nulls both fields. No click
 * listeners are attached, so there is nothing else to release.
 */
package com.welbetro.album.ui.fragment;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelfVideoFragment_ViewBinding implements Unbinder {
  private SelfVideoFragment target;

  @UiThread
  public SelfVideoFragment_ViewBinding(SelfVideoFragment target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", GLSurfaceView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfVideoFragment target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mIvCover = null;
  }
}
