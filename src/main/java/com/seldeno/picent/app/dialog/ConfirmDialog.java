package com.seldeno.picent.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Confirm dialog on dialog_confirm.xml whose question comes in the arguments
 * ("param_confirm_title"). OK runs the confirm listener, which dismisses the dialog when its work is
 * done; cancel just closes it.
 */
public class ConfirmDialog extends com.seldeno.picent.app.base.albumbase.dialog.ConfirmDialog {

    public static final String PARAM_CONFIRM_TITLE = "param_confirm_title";

    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void initDialog() {
        setCancelable(true);
    }

    @Override
    public String getTitleText() {
        Bundle arguments = getArguments();
        String title = arguments == null ? null : arguments.getString(PARAM_CONFIRM_TITLE);
        return title == null ? "" : title;
    }

    @Override
    public void clickOk(TextView btn) {
        if (confirmListener != null) {
            confirmListener.onClick(btn);
        }
    }

    @Override
    public void clickCancel(TextView btn) {
    }
}
