/*
 * Connects InviteAllHolder's five view fields to the row's views and clears them again. Each
 * lookup is required, so Butter Knife throws if the layout lacks an id or the view has another
 * type, and the holder can rely on non-null fields while bound. unbind nulls the target first, so
 * a second call finds null and throws.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.imageview.ShapeableImageView;

public class InviteAllHolder_ViewBinding implements Unbinder {
  private InviteAllHolder target;

  @UiThread
  public InviteAllHolder_ViewBinding(InviteAllHolder target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_all_portrait = Utils.findRequiredViewAsType(source, R.id.iv_all_portrait, "field 'iv_all_portrait'", ShapeableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAllHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_rank = null;
    target.tv_name = null;
    target.tv_count = null;
    target.iv_all_portrait = null;
  }
}
