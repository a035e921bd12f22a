/*
 * Butter Knife binder for FrameCreationTemplateFragment. It fills the template RecyclerView from
 * the layout at construction and clears it on unbind.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FrameCreationTemplateFragment_ViewBinding implements Unbinder {
  private FrameCreationTemplateFragment target;

  @UiThread
  public FrameCreationTemplateFragment_ViewBinding(FrameCreationTemplateFragment target,
      View source) {
    this.target = target;

    // A required lookup: a missing id or a wrong view type makes binding fail immediately.
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_creation_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameCreationTemplateFragment target = this.target;
    // A repeated unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTemplate = null;
  }
}
