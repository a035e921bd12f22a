/*
 * The constructor must run on the main thread after dialog_login is inflated. Text fields are
 * assigned directly, while the two clickable views are kept here only so that unbind can take
 * their listeners off.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * Binds LoginDialogFragment's fields and listeners to dialog_login and releases them in unbind.
 * The ids here must match the annotations on LoginDialogFragment.
 */
public class LoginDialogFragment_ViewBinding implements Unbinder {
    private LoginDialogFragment target;

    private View viewLoginWx;
    private View viewLoginClose;

    @UiThread
    public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_login_content, "field 'mTvContent'", TextView.class);
        // Taps go through ButterKnife's debouncing listener, so a quick double tap reaches
        // onLoginClicked once, on top of the RepeatClickUtils check inside it.
        view = Utils.findRequiredView(source, R.id.tv_login_wx, "method 'onLoginClicked'");
        viewLoginWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        // The listener is set even when initViews hides the close view for an expired login. A
        // view that is gone gets no taps, so that close path cannot be reached then.
        view = Utils.findRequiredView(source, R.id.iv_login_close, "method 'onCloseClicked'");
        viewLoginClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginDialogFragment target = this.target;
        // A second unbind throws instead of passing silently, because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;

        viewLoginWx.setOnClickListener(null);
        viewLoginWx = null;
        viewLoginClose.setOnClickListener(null);
        viewLoginClose = null;
    }
}
