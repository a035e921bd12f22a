package com.example.wxclear.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.wxclear.R;

/**
 * Asks before files are exported to the system album. The check box under the content (its label
 * is the hint text) says whether the originals are cleaned after the export; the confirm button
 * passes that choice on and closes the dialog.
 */
public class SendConfirmDialog extends Dialog implements View.OnClickListener {
    private final SendConfirmListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final CheckBox hintCheck;
    private final Button confirmButton;
    private final Button cancelButton;

    public interface SendConfirmListener {
        void onConfirm(boolean isNeedToAlbum);

        void cancel();
    }

    public SendConfirmDialog(Context context, SendConfirmListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_send_confirm);
        this.listener = listener;
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
        hintCheck = findViewById(R.id.cb_dialog_hint);
        confirmButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancle);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setHintText(String hint) {
        hintCheck.setText(hint);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm(hintCheck.isChecked());
        } else {
            listener.cancel();
        }
    }
}
