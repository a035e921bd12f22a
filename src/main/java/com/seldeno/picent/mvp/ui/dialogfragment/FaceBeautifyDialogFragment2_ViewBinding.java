/*
 * Connects the dialog's prompt, close and background views to its fields, found in the source
 * view. Clicks on the close view go to onClickClose through a listener that drops rapid repeats.
 * The binding keeps the target and the close view so unbind can clear all three fields and remove
 * the listener. Unbind works once; a second call throws.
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

public class FaceBeautifyDialogFragment2_ViewBinding implements Unbinder {
    private FaceBeautifyDialogFragment2 target;

    private View closeView;

    @UiThread
    public FaceBeautifyDialogFragment2_ViewBinding(final FaceBeautifyDialogFragment2 target, View source) {
        this.target = target;

        // Required lookup, so a layout without this id fails here instead of leaving the field
        // null.
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);

        View closeV = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(closeV, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = closeV;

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
        FaceBeautifyDialogFragment2 target = this.target;

        // Guards against a second unbind.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        this.target = null;

        target.mPrompt = null;
        target.mIvClose = null;
        target.mIvBg = null;

        // Removes the listener so the close view no longer holds the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
