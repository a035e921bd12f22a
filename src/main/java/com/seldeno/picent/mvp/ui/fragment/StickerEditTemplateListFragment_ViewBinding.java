/*
 * Binds the state view and the template RecyclerView of a StickerEditTemplateListFragment to its
 * fields, and clears them on unbind. The fragment's @BindView ids must match the ids used here.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;

public class StickerEditTemplateListFragment_ViewBinding implements Unbinder {
  private StickerEditTemplateListFragment target;

  @UiThread
  public StickerEditTemplateListFragment_ViewBinding(StickerEditTemplateListFragment target,
      View source) {
    this.target = target;

    // Throws right away if the layout lacks either id or has a different view type, before
    // initData can touch the fields.
    target.mStateTemplate = Utils.findRequiredViewAsType(source, R.id.state_cetl_template, "field 'mStateTemplate'", SmallStateView.class);
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_cetl_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerEditTemplateListFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateTemplate = null;
    target.mRvTemplate = null;
  }
}
