/*
 * Binds the ad container field on SplashAdActivity2 by view id, searching the window's decor view
 * by default, and sets the field back to null on unbind; findRequiredViewAsType fails when the
 * view is absent or of the wrong type.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SplashAdActivity2_ViewBinding implements Unbinder {
  private SplashAdActivity2 target;

  public SplashAdActivity2_ViewBinding(SplashAdActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashAdActivity2_ViewBinding(SplashAdActivity2 target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.vg_fullscreen_ad_container, "field 'mFlContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SplashAdActivity2 target = this.target;
    // A second unbind throws, because the first unbind sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
