/*
 * Binds LoopPicHolder's single image field by id as a required view and clears it on unbind. A
 * missing id or wrong type throws while binding, and a second unbind throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class LoopPicHolder_ViewBinding implements Unbinder {
  private LoopPicHolder target;

  @UiThread
  public LoopPicHolder_ViewBinding(LoopPicHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoopPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
