/*
 * Adds the logo view to the fullscreen ad bindings. The parent constructor binds its own fields
 * first. unbind clears the logo before it calls the parent's unbind, so a second unbind throws
 * here before the parent is touched.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class HomeAdDialogFragment_ViewBinding extends FullscreenAdDialogFragment_ViewBinding {
  private HomeAdDialogFragment target;

  @UiThread
  public HomeAdDialogFragment_ViewBinding(final HomeAdDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mIvLogo = Utils.findRequiredView(source, R.id.iv_fa_logo, "field 'mIvLogo'");
  }

  @Override
  public void unbind() {
    HomeAdDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;

    super.unbind();
  }
}
