/*
 * Connects the views of FaceBeautifyDialogFragment to its mPrompt, mIvClose and mIvBg fields. It
 * routes close clicks to onClickClose with debouncing. Both the target and the close view are kept
 * so unbind can null the fields and detach the listener. Calling unbind twice throws.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FaceBeautifyDialogFragment_ViewBinding implements Unbinder {
    private FaceBeautifyDialogFragment target;

    private View closeView;

    @UiThread
    public FaceBeautifyDialogFragment_ViewBinding(final FaceBeautifyDialogFragment target, View source) {
        this.target = target;

        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);

        // Looks the view up once and uses it both as the mIvClose field and as the click source.
        View closeV = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(closeV, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = closeV;

        // The debouncing listener ignores a second click that arrives in quick succession, so
        // onClickClose is not triggered twice.
        closeV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FaceBeautifyDialogFragment target = this.target;

        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        // Clears the target first, so any later unbind hits the guard above.
        this.target = null;

        target.mPrompt = null;
        target.mIvClose = null;
        target.mIvBg = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
