/*
 * Dialog on the two-button layout whose setters fill in the title, content and confirm text and
 * can hide the cancel button. Both buttons go to onClick, which picks onConfirm or cancel by
 * comparing the clicked view with the confirm button.
 */
package com.example.wxclear.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wxclear.R;

/**
 * Two-button confirmation before files are deleted (or a screen is left): title, content text,
 * a confirm button and a cancel button that can be hidden. The buttons only call the listener;
 * the caller dismisses the dialog.
 */
public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {
    private final ConfirmListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;

    /**
     * Callback for the two buttons; its cancel is not Dialog.cancel, it only reports that the
     * cancel button was pressed.
     */
    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    public DeleteConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_two_btn);
        this.listener = listener;
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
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

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing else could close the dialog from its buttons, so it dismisses
        // itself.
        if (listener == null) {
            dismiss();
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else {
            listener.cancel();
        }
    }
}
