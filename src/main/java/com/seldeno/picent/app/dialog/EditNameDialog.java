/*
 * Fills the dialog's texts from its arguments bundle and relays InputDialog's confirm and cancel
 * to a single listener. Each relay passes the matching button, looked up in the dialog's current
 * view.
 */
package com.seldeno.picent.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.albumbase.dialog.InputDialog;

/**
 * Input dialog on dialog_input.xml for editing a name. The arguments give the title
 * ("param_title"), the current name ("param_content") and the hint ("param_content_hint"); OK hands
 * the trimmed text to the listener, which dismisses the dialog.
 */
public class EditNameDialog extends InputDialog {

    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_CONTENT = "param_content";
    public static final String PARAM_CONTENT_HINT = "param_content_hint";

    /**
     * Each callback receives the dialog button for that action, or null once the view is gone.
     */
    public interface OnConfirmListener {
        void onCancel(TextView view);

        void onConfirm(TextView view, String content);
    }

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void initDialog() {
        // A cancelable dialog can also be closed with the back key.
        setCancelable(true);
    }

    private String argument(String key) {
        Bundle arguments = getArguments();
        // A missing bundle or key yields "", so the base dialog never receives null text.
        String value = arguments == null ? null : arguments.getString(key);
        return value == null ? "" : value;
    }

    private TextView button(int id) {
        View root = getView();
        // Returns null before the view exists or after it is destroyed.
        return root == null ? null : (TextView) root.findViewById(id);
    }

    @Override
    public String getTitleText() {
        return argument(PARAM_TITLE);
    }

    @Override
    public String getContentText() {
        return argument(PARAM_CONTENT);
    }

    @Override
    public String getHintText() {
        return argument(PARAM_CONTENT_HINT);
    }

    @Override
    public void onInputConfirmed(String input) {
        if (onConfirmListener != null) {
            // The OK button passed here is found by id, not taken from the click; without a
            // listener, confirming does nothing here.
            onConfirmListener.onConfirm(button(R.id.btn_dialog_input_ok), input);
        }
    }

    @Override
    public void onCancel() {
        if (onConfirmListener != null) {
            onConfirmListener.onCancel(button(R.id.btn_dialog_input_cancel));
        }
    }
}
