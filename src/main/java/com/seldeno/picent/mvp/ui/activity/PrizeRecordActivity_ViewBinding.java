/*
 * Assigns PrizeRecordActivity's toolbar subtitle, state view, refresh layout and list from the
 * inflated layout into its package-visible fields, and clears them again in unbind. Each lookup is
 * required and throws if its id is missing, so binding must happen after the content view is set.
 * No click handling is bound here, because the activity sets its own listeners.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的奖励页面 butterknife
 */

public class PrizeRecordActivity_ViewBinding implements Unbinder {
    private PrizeRecordActivity target;

    @UiThread
    public PrizeRecordActivity_ViewBinding(PrizeRecordActivity target) {
        // By default the search covers the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrizeRecordActivity_ViewBinding(PrizeRecordActivity target, View source) {
        this.target = target;
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'subTitle'", TextView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        this.target = null;

        target.subTitle = null;
        target.mStateLayout = null;
        target.mRefreshLayout = null;
        target.mRecycleView = null;
    }
}
