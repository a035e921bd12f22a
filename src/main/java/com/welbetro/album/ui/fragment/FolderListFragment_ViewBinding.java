/*
 * Butter Knife binder for FolderListFragment. It looks up the state view and the RecyclerView by
 * id when constructed, then nulls both on unbind.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class FolderListFragment_ViewBinding implements Unbinder {
  private FolderListFragment target;

  @UiThread
  public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
    this.target = target;

    // Required lookups: if either id is missing or has the wrong view type, binding fails at once
    // instead of leaving a null field.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderListFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.recyclerView = null;
  }
}
