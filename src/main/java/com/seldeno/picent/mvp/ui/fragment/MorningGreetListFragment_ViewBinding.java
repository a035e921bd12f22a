/*
 * Looks up the list fragment's recycler view, refresh layout and state view in the inflated layout
 * and stores them in the fragment's fields. unbind clears those fields again, so the fragment
 * keeps no view references once its view is gone.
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

public class MorningGreetListFragment_ViewBinding implements Unbinder {
    private MorningGreetListFragment target;

    @UiThread
    public MorningGreetListFragment_ViewBinding(MorningGreetListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // field name goes into that error.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_greeting_list, "field 'mStateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MorningGreetListFragment t = this.target;
        // target is cleared on the first unbind, so a second call finds null and throws; each
        // binding can be released only once.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mRecyclerView = null;
            t.mRefreshLayout = null;
            t.mStateView = null;
        }
    }
}
