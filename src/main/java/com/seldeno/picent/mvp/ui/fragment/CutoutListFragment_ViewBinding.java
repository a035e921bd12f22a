/*
 * Binds the three optional views of CutoutListFragment by resource id and clears them again on
 * unbind. findOptionalViewAsType leaves a field null when the layout lacks that id, which is why
 * the fragment checks each view before use.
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

public class CutoutListFragment_ViewBinding implements Unbinder {
    private CutoutListFragment target;

    @UiThread
    public CutoutListFragment_ViewBinding(CutoutListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findOptionalViewAsType(source, R.id.state_view_cutout_list, "field 'mStateView'", StateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CutoutListFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With the fields nulled, later observer callbacks find the views null and skip them.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
    }
}
