/*
 * Attaches the effect holder's optional image view through ButterKnife and detaches it on unbind,
 * which throws IllegalStateException if it runs a second time.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class EffectsHolder_ViewBinding implements Unbinder {
  private EffectsHolder target;

  @UiThread
  public EffectsHolder_ViewBinding(EffectsHolder target, View source) {
    this.target = target;

    // Returns null instead of throwing when the layout has no view with this id, which is why the
    // holder checks mImageView for null.
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
