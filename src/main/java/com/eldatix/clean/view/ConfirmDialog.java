/*
 * Shows a two-button prompt whose texts the caller sets, and passes each button click to a
 * ConfirmListener. The dialog closes itself on a click only when no listener was given, so a
 * listener has to dismiss it.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.clean.R;

/**
 * Confirmation before cached pictures are deleted: title, content, a confirm button and a cancel
 * button that can be hidden. The buttons only call the listener. When not dismissible, the back
 * key does not close it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private final ConfirmListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    /**
     * Starts true, so the back key closes the dialog as usual until setDismissible(false) is
     * called.
     */
    private boolean dismissible = true;

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_confirm);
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

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * GONE rather than INVISIBLE frees the button's space in the layout, leaving only the confirm
     * button.
     */
    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        // setCancelable covers the dialog's own cancel handling; the flag is kept as well so
        // onKeyDown can swallow the back key itself.
        setCancelable(dismissible);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it never reaches the default handling; any other
        // key, or back while dismissible, falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK && !dismissible) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, either button just closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        // Any view other than the confirm button counts as cancel; only the two buttons are wired
        // to this handler.
        if (v == confirmButton) {
            listener.onConfirm();
        } else {
            listener.cancel();
        }
    }
}
