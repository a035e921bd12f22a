/*
 * Binds the fragment's three view fields to the views with matching ids in the inflated layout,
 * failing if one is missing or of the wrong type, and sets them back to null on unbind.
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

public class PhotoToVideoListFragment_ViewBinding implements Unbinder {
  private PhotoToVideoListFragment target;

  @UiThread
  public PhotoToVideoListFragment_ViewBinding(PhotoToVideoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_video_list, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoListFragment target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStateView = null;
  }
}
