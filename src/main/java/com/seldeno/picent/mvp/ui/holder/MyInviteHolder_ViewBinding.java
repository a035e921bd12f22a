/*
 * Binds the four views of an invited-user row into a MyInviteHolder and clears them on unbind.
 * Each lookup is required: if the layout lacks one of these ids, or holds a view of another class,
 * construction throws IllegalStateException naming the field.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.imageview.ShapeableImageView;

public class MyInviteHolder_ViewBinding implements Unbinder {
  private MyInviteHolder target;

  @UiThread
  public MyInviteHolder_ViewBinding(MyInviteHolder target, View source) {
    this.target = target;

    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_my_portrait = Utils.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'iv_my_portrait'", ShapeableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_my_portrait = null;
  }
}
