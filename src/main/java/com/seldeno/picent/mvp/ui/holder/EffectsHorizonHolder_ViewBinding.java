/*
 * Attaches the horizontal holder's image view through ButterKnife and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class EffectsHorizonHolder_ViewBinding implements Unbinder {
  private EffectsHorizonHolder target;

  @UiThread
  public EffectsHorizonHolder_ViewBinding(EffectsHorizonHolder target, View source) {
    this.target = target;

    // Required lookup: a layout without this id makes construction throw, so setData can use
    // mImageView without a null check.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectsHorizonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
