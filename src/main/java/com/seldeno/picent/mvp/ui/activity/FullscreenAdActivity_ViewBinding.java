/*
 * Butter Knife binding that assigns the ad container and logo views of a FullscreenAdActivity from
 * a source view, and clears both fields again on unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FullscreenAdActivity_ViewBinding implements Unbinder {
  private FullscreenAdActivity target;

  @UiThread
  public FullscreenAdActivity_ViewBinding(FullscreenAdActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenAdActivity_ViewBinding(FullscreenAdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.vg_fullscreen_ad_container, "field 'mFlContainer'", ViewGroup.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen_ad_logo, "field 'mIvLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenAdActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mIvLogo = null;
  }
}
