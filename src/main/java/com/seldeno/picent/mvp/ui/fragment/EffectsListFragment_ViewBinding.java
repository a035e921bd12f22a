/*
 * Sets the four @BindView fields of EffectsListFragment from the given root view by id, failing
 * when a view is missing or of the wrong type. unbind sets those fields back to null.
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

public class EffectsListFragment_ViewBinding implements Unbinder {
    private EffectsListFragment mTarget;

    @UiThread
    public EffectsListFragment_ViewBinding(EffectsListFragment target, View source) {
        this.mTarget = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectsListFragment target = this.mTarget;
        // Clearing mTarget makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.mTarget = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
        target.toolbar = null;
    }
}
