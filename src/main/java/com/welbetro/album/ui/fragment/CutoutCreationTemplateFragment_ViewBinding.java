/*
 * Butter Knife binder for CutoutCreationTemplateFragment. It looks up the template RecyclerView by
 * id when constructed and clears it again on unbind.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CutoutCreationTemplateFragment_ViewBinding implements Unbinder {
  private CutoutCreationTemplateFragment target;

  @UiThread
  public CutoutCreationTemplateFragment_ViewBinding(CutoutCreationTemplateFragment target,
      View source) {
    this.target = target;

    // A required lookup: if the layout has no view with this id or of this type, binding fails
    // here rather than leaving the field null.
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_creation_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutoutCreationTemplateFragment target = this.target;
    // Calling unbind a second time fails loudly here, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTemplate = null;
  }
}
