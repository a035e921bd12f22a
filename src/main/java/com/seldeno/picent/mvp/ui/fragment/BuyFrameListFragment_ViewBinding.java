/*
 * Connects the fragment's three view fields to their views by id when created and clears them
 * again on unbind(). Each lookup is a required one, so a missing view or one of the wrong type
 * makes binding fail. The binding holds the fragment only until unbind(); calling unbind() a
 * second time throws IllegalStateException.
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

public class BuyFrameListFragment_ViewBinding implements Unbinder {

    private BuyFrameListFragment target;

    @UiThread
    public BuyFrameListFragment_ViewBinding(BuyFrameListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_frame_list, "field 'mStateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyFrameListFragment target = this.target;
        // target is nulled on the first unbind, so this detects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
    }
}
