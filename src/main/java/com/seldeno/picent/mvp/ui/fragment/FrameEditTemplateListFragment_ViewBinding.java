/*
 * Binds the fragment's two view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor runs after inflation; unbind may run only once.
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

public class FrameEditTemplateListFragment_ViewBinding implements Unbinder {
  private FrameEditTemplateListFragment target;

  @UiThread
  public FrameEditTemplateListFragment_ViewBinding(FrameEditTemplateListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view has another type.
    target.mStateTemplate = Utils.findRequiredViewAsType(source, R.id.state_fetl_template, "field 'mStateTemplate'", SmallStateView.class);
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_fetl_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameEditTemplateListFragment target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateTemplate = null;
    target.mRvTemplate = null;
  }
}
