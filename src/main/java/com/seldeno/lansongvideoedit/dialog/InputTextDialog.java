/*
 * Collects a line of text in a dialog with a title, an editable field and confirm and cancel
 * buttons. Callers may prefill the field and the title. They must register an
 * OnInputTextConfirmListener before confirm is tapped, because the handler calls it without a null
 * check. Confirm passes the field's current text to the listener and then dismisses; cancel only
 * dismisses and notifies no one.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputTextDialog extends BaseDialog {

    private TextView inputTitle;
    private Button confirm;
    private Button cancel;
    private EditText changeText;

    private OnInputTextConfirmListener onInputTextConfirmListener;

    public InputTextDialog(Activity context, boolean cancelable) {
        super(context, cancelable, R.layout.dialog_input_text);
        inputTitle = findViewById(R.id.video_cache_dialog_input_title);
        confirm = findViewById(R.id.video_cache_dialog_input_confirm);
        cancel = findViewById(R.id.video_cache_dialog_input_cancel);
        changeText = findViewById(R.id.video_cache_dialog_input_edit_text);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An empty field passes an empty string, not null, since getText().toString() is
                // handed over as is.
                onInputTextConfirmListener.onConfirm(changeText.getText().toString());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the whole field content; call it before showing to prefill the field.
     */
    public void setEditText(String text) {
        changeText.setText(text);
    }

    public void setInputTitle(String text) {
        inputTitle.setText(text);
    }

    public void setOnInputTextConfirmListener(
            OnInputTextConfirmListener onInputTextConfirmListener) {
        this.onInputTextConfirmListener = onInputTextConfirmListener;
    }

    public interface OnInputTextConfirmListener {
        void onConfirm(String text);
    }
}
