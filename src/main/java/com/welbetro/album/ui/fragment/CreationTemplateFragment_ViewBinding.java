/*
 * Binds the template grid RecyclerView from the inflated layout onto CreationTemplateFragment's
 * mRvTemplate, and clears it in unbind. A missing or wrongly typed view makes the constructor
 * throw. A second unbind throws IllegalStateException, because target is nulled on the first.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CreationTemplateFragment_ViewBinding implements Unbinder {
  private CreationTemplateFragment target;

  @UiThread
  public CreationTemplateFragment_ViewBinding(CreationTemplateFragment target, View source) {
    this.target = target;

    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_creation_template, "field 'mRvTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTemplate = null;
  }
}
