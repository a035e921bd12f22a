/*
 * Fills the three view fields of OnlineMusicFragment from the inflated layout, and empties them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails at once if an id is
 * missing or has another view type. unbind clears its target reference before the fields, so
 * calling it a second time throws IllegalStateException.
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

public class OnlineMusicFragment_ViewBinding implements Unbinder{
    private OnlineMusicFragment target;

    @UiThread
    public OnlineMusicFragment_ViewBinding(OnlineMusicFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes the target into a local and nulls the field, so the check below catches a repeated
        // unbind.
        OnlineMusicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mStateView = null;
    }
}
