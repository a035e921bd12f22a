/*
 * Binds the three views of ChangeFaceListFragment by id and later releases them. The constructor
 * looks up each required view in source with its expected type and stores it in the fragment's
 * field. unbind() sets those fields and the stored target to null, so a second call throws
 * IllegalStateException.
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

public class ChangeFaceListFragment_ViewBinding implements Unbinder {
    private ChangeFaceListFragment target;

    @UiThread
    public ChangeFaceListFragment_ViewBinding(ChangeFaceListFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted field
        // name goes into that error's message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_video_list, "field 'mStateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeFaceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
    }
}
