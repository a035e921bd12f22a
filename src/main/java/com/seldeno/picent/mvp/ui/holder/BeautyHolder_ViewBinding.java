/*
 * Binds the BeautyHolder view fields to views found in the item layout and clears them again on
 * unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class BeautyHolder_ViewBinding implements Unbinder {
  private BeautyHolder target;

  @UiThread
  public BeautyHolder_ViewBinding(BeautyHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, so the layout must
    // contain all four views.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.ivIconHint = Utils.findRequiredViewAsType(source, R.id.iv_icon_hint, "field 'ivIconHint'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivIconHint = null;
    target.tvName = null;
    target.mRootView = null;
  }
}
