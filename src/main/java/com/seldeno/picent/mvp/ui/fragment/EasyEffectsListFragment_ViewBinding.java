/*
 * Attaches EasyEffectsListFragment's view fields and its sign-icon click to the inflated layout,
 * and detaches them again. The constructor fills the target's fields from the source view and
 * gives the sign icon a debounced listener that calls onSettingClicked. unbind then nulls those
 * fields and removes the listener, and may run only once per binding.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EasyEffectsListFragment_ViewBinding implements Unbinder {
    private EasyEffectsListFragment target;

    /**
     * Keeps the sign icon so unbind can remove its click listener.
     */
    private View view2131297334;

    @UiThread
    public EasyEffectsListFragment_ViewBinding(final EasyEffectsListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout.
        target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
        target.rv_tools = Utils.findRequiredViewAsType(source, R.id.rv_tools, "field 'rv_tools'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
        view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onSettingClicked'");
        view2131297334 = view;
        // The debounced listener drops clicks that arrive too soon after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSettingClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EasyEffectsListFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fake_status_bar = null;
        target.rv_tools = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
        // Removing the listener stops it from calling onSettingClicked on a fragment whose views
        // are already cleared.
        view2131297334.setOnClickListener(null);
        view2131297334 = null;
    }
}
