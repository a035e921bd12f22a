/*
 * Binds the three views of BuyCutoutListFragment by id and releases them again. Each lookup is
 * optional, so a missing id leaves the field null instead of failing. unbind clears the fields and
 * may be called only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyCutoutListFragment_ViewBinding implements Unbinder {
  private BuyCutoutListFragment target;

  @UiThread
  public BuyCutoutListFragment_ViewBinding(BuyCutoutListFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, but it still checks the class of
    // a view that is found.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateView = Utils.findOptionalViewAsType(source, R.id.state_view_cutout_list, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCutoutListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStateView = null;
  }
}
