/*
 * Binds PrivacyActivity's web container and title views and wires its close and back controls to
 * the activity's handlers, then undoes all of that in unbind. Every lookup is required and throws
 * when its id is absent, so the constructor must run after the activity's content view is set, and
 * unbind may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * PrivacyActivity 的view绑定
 */

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View closeView;
    private View backView;


    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // With no explicit source, views are searched under the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebView'", LinearLayout.class);
        // The title id comes from com.seldeno.recover.R, not this package's R. A missing view makes
        // the lookup throw.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClickClose'");
        // The clicked views are kept in fields so that unbind can detach their listeners later.
        closeView = view;
        // Butterknife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a double tap calls onClickClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // Because target is cleared first, any later call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWebView = null;
        target.mTvTitle = null;

        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
