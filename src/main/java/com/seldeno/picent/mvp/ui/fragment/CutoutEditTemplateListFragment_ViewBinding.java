/*
 * Binds the two views of CutoutEditTemplateListFragment from the inflated layout by id, and clears
 * both references on unbind.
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

public class CutoutEditTemplateListFragment_ViewBinding implements Unbinder {
  private CutoutEditTemplateListFragment target;

  @UiThread
  public CutoutEditTemplateListFragment_ViewBinding(CutoutEditTemplateListFragment target,
      View source) {
    this.target = target;

    // A required lookup: it fails, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.mStateTemplate = Utils.findRequiredViewAsType(source, R.id.state_cetl_template, "field 'mStateTemplate'", SmallStateView.class);
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_cetl_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutoutEditTemplateListFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateTemplate = null;
    target.mRvTemplate = null;
  }
}
