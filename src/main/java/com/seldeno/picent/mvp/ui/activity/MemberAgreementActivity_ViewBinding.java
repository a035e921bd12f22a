/*
 * Connects MemberAgreementActivity's fields and click handlers to views in its layout. The
 * constructor looks up the two required views and attaches debounced listeners to the optional
 * close and back views when they exist. It keeps those views so that unbind can detach the
 * listeners and clear the activity's fields. unbind may run only once.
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

public class MemberAgreementActivity_ViewBinding implements Unbinder {
    private MemberAgreementActivity activity;

    private View closeView;
    private View backView;

    @UiThread
    public MemberAgreementActivity_ViewBinding(MemberAgreementActivity target) {
        // Looks up views starting from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberAgreementActivity_ViewBinding(final MemberAgreementActivity activity, View source) {
        this.activity = activity;

        // Fails if the view is missing or has the wrong type; the quoted text names the field in
        // that error.
        activity.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebView'", LinearLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tvTitle'", TextView.class);

        // The view is optional: the listener is attached only if it exists, and the view is kept
        // so unbind can detach it.
        View view = source.findViewById(R.id.rl_close);
        if(view != null) {
            closeView = view;
            // The debouncing listener suppresses repeated clicks that arrive in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClickClose();
                }
            });
        }

        view = source.findViewById(R.id.rl_back);
        if(view != null) {
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClickBack();
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        MemberAgreementActivity target = activity;
        // A second unbind throws here, because activity was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.llWebView = null;
        target.tvTitle = null;

        // Removing the listeners stops the views from holding on to the activity after unbind.
        if(closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }

        if(backView != null){
            backView.setOnClickListener(null);
            backView = null;
        }

    }
}
