/*
 * Dialog on the shared two-button layout with a settable title and content; onClick tells the
 * buttons apart by comparing with the confirm button, so the other listened view acts as cancel.
 */
package com.example.wxclear.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wxclear.R;

/**
 * A short question with confirm and cancel. Confirm closes the dialog and tells the listener;
 * cancel only tells the listener.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private final TipListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;

    public interface TipListener {
        void onConfirm();

        void cancel();
    }

    public TipDialog(Context context, TipListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_two_btn);
        this.listener = listener;
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's own title view instead of the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Dismissing before onConfirm means the dialog is already closed when the listener
            // runs, for example when ItemPreviewDialog ticks a file.
            dismiss();
            if (listener != null) listener.onConfirm();
        } else if (listener != null) {
            listener.cancel();
        }
    }
}
