/*
 * Connects MomentsFragment's annotated fields to views in its inflated layout and sends clicks on
 * the my-posts entry to onViewClicked. Each lookup goes through a findRequired helper, so a layout
 * that lacks one of these ids fails at bind time instead of leaving a null field. unbind undoes
 * all of this and may be called only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentsFragment_ViewBinding implements Unbinder {

    private MomentsFragment target;

    /**
     * Kept only so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View llMyMomentsView;

    @UiThread
    public MomentsFragment_ViewBinding(final MomentsFragment target, View source) {
        this.target = target;

        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        View view = Utils.findRequiredView(source, R.id.ll_my_moments, "field 'll_my_moments' and method 'onViewClicked'");
        target.ll_my_moments = Utils.castView(view, R.id.ll_my_moments, "field 'll_my_moments'", LinearLayout.class);
        llMyMomentsView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.mRvMoment = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'mRvMoment'", RecyclerView.class);
        target.mSrlMoment = Utils.findRequiredViewAsType(source, R.id.srl_moment, "field 'mSrlMoment'", SmartRefreshLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_moment, "field 'mStateView'", StateView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        MomentsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind hits the check above and throws.
        this.target = null;
        target.line = null;
        target.ll_my_moments = null;
        target.mRvMoment = null;
        target.mSrlMoment = null;
        target.mStateView = null;

        llMyMomentsView.setOnClickListener(null);
        llMyMomentsView = null;
    }
}
