/*
 * Binds BaiduAdVideoActivity's StateView and makes the back icon call onViewClicked with no
 * arguments. The icon is kept in viewBack so unbind can detach it. unbind clears both and fails if
 * called a second time.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class BaiduAdVideoActivity_ViewBinding implements Unbinder {
    private BaiduAdVideoActivity target;

    private View viewBack;

    @UiThread
    public BaiduAdVideoActivity_ViewBinding(BaiduAdVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaiduAdVideoActivity_ViewBinding(final BaiduAdVideoActivity target, View source) {
        this.target = target;

        View view;
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_bav, "field 'mStateView'", StateView.class);
        // Required lookup: the layout must contain iv_bav_back or binding throws. The handler
        // takes no view argument, unlike the other bindings.
        view = Utils.findRequiredView(source, R.id.iv_bav_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduAdVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateView = null;

        // Detaching the listener drops its captured reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
