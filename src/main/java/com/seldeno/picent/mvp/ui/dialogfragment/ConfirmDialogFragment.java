/*
 * Deprecated two-button confirm dialog on BaseDialogFragment. initView fills the layout's title,
 * message and button views and routes both button clicks to a single ConfirmListener. Subclasses
 * customise it by overriding getMessage, getConfirmText and getCancelText, and through the title
 * and message hooks, which initView calls after the message text is set. Each view lookup is
 * null-checked, so a layout missing a view just skips that part. The button handlers do not
 * dismiss the dialog; the listener receives the dialog and can do so.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class ConfirmDialogFragment extends BaseDialogFragment {

    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(BaseDialogFragment dialog, TextView confirmButton);

        void onCancel(BaseDialogFragment dialog, TextView cancelButton);
    }

    /**
     * Returns this so it can be chained after construction. With a null listener, both buttons
     * only record the click.
     */
    public ConfirmDialogFragment setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected boolean isDefaultCancelable() {
        return true;
    }

    /**
     * The default message is empty; subclasses override this to supply the text written into the
     * message view.
     */
    protected String getMessage() {
        return "";
    }

    protected String getConfirmText() {
        return "确定";
    }

    protected String getCancelText() {
        return "取消";
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_message;
    }

    @Override
    public void loadData(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@NotNull View view) {
        final TextView tvTitle = view.findViewById(R.id.tv_dialog_confirm_title);
        final TextView tvMsg = view.findViewById(R.id.tv_dialog_confirm_msg);
        final TextView confirmButton = view.findViewById(R.id.btn_dialog_confirm);
        final TextView cancelButton = view.findViewById(R.id.btn_dialog_cancel);
        // The message text is set before the hooks run, so onMessageViewCreated sees, and can
        // replace, the text from getMessage.
        if (tvMsg != null) {
            tvMsg.setText(getMessage());
        }
        if (tvTitle != null) {
            onTitleViewCreated(tvTitle);
        }
        if (tvMsg != null) {
            onMessageViewCreated(tvMsg);
        }
        if (confirmButton != null) {
            confirmButton.setText(getConfirmText());
            // getContext can be null once detached; the colour is then skipped and the layout's
            // own colour stays.
            if (getContext() != null) {
                confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_24a0ff));
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener field is read at click time, so a setListener call made
                        // after the view is built still takes effect.
                        listener.onConfirm(ConfirmDialogFragment.this, confirmButton);
                    }
                    // Records the click for Sensors Data analytics after the listener has run,
                    // whether or not a listener was set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setText(getCancelText());
            if (getContext() != null) {
                cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(ConfirmDialogFragment.this, cancelButton);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Empty hook, called only when the layout contains the title view.
     */
    protected void onTitleViewCreated(TextView needCheck) {
        // hook
    }

    protected void onMessageViewCreated(TextView needCheck) {
        // hook
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Keeps the base dialog and only swaps the window animation. getWindow can return null,
        // hence the check.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.UnlockAnimationStyle);
        }
        return dialog;
    }
}
