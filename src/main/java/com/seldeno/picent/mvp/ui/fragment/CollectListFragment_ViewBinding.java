/*
 * Binds the recycler view, refresh layout and state view of CollectListFragment from the root
 * view, and unbind sets all three back to null; a second unbind throws IllegalStateException
 * because target is already cleared.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 收藏页列表
 */

public class CollectListFragment_ViewBinding implements Unbinder {
    private CollectListFragment target;

    @UiThread
    public CollectListFragment_ViewBinding(CollectListFragment target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the layout or if the view has a different
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before nulling the field lets the views still be cleared
        // after the binding is marked as unbound.
        CollectListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
    }
}
