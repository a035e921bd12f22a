/*
 * Binds AgreementActivity's web view container and title, and wires optional close and back views
 * to onClickClose and onClickBack. The two click views are looked up with plain findViewById and
 * bound only when present, so a layout may omit either one. unbind mirrors this by touching them
 * only if they were found. The two required views still throw when absent.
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

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View viewClose;
    private View viewBack;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebView'", LinearLayout.class);
        // The tvTitle id comes from the com.seldeno.recover R class, not this app's R.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Optional lookup: a null result leaves viewClose null and installs no listener, which
        // unbind relies on.
        view = source.findViewById(R.id.rl_close);
        if (view != null) {
            viewClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickClose();
                }
            });
        }
        view = source.findViewById(R.id.rl_back);
        if (view != null) {
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickBack();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWebView = null;
        target.tvTitle = null;

        // This null check matches the optional binding above, since calling setOnClickListener on
        // an absent view would throw.
        if (viewClose != null) {
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
        if (viewBack != null) {
            viewBack.setOnClickListener(null);
            viewBack = null;
        }
    }
}
