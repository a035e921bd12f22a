/*
 * Looks up the recycler view, the refresh layout and the state view by id in the given root view
 * and assigns them to the fragment's fields. It fails if any of them is missing or has the wrong
 * type. unbind clears the fields again and can only succeed once.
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

public class BuyPhotoToVideoListFragment_ViewBinding implements Unbinder {
  private BuyPhotoToVideoListFragment target;

  @UiThread
  public BuyPhotoToVideoListFragment_ViewBinding(BuyPhotoToVideoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_video_list, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPhotoToVideoListFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds its views once they are torn down.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStateView = null;
  }
}
