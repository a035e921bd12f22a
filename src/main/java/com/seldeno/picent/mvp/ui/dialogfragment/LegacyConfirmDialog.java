/*
 * Shows a generic confirm dialog whose content, button labels and cancel behaviour all come from
 * the bundle given to loadData. initView fills the layout's three text views through the getters
 * and sends each button click to the registered LegacyConfirmListener. The click handlers do not
 * dismiss the dialog, so what happens next is left to the listener.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 确认框
 */
@Deprecated
public class LegacyConfirmDialog extends BaseDialogFragment {
    public static final String KEY_CONTENT_TEXT = "param_content_text";
    public static final String KEY_OK_TEXT = "param_ok_text";
    public static final String KEY_CANCEL_TEXT = "param_cancel_text";
    public static final String KEY_CANCELABLE = "param_cancelable";
    public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "param_canceled_on_touch_outside";

    private LegacyConfirmListener listener;
    private String contentText;
    private String okText;
    private String cancelText;
    /**
     * Both flags are set only in loadData. With no bundle, or a missing key, they stay false, so
     * false is what gets reported to the base class.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_legacy;
    }

    @Override
    protected boolean isDefaultCancelable() {
        return cancelable;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return canceledOnTouchOutside;
    }

    @Override
    public void initView(@NotNull View view) {
        TextView content = view.findViewById(R.id.tv_content);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        content.setText(getContentText());
        ok.setText(getOkText());
        cancel.setText(getCancelText());

        // Colors are applied only while a context is attached; otherwise the labels keep the
        // layout's default colors.
        if (getContext() != null) {
            ok.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_24a0ff));
            cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
        }

        // Without a listener, a click is only tracked by the Sensors Data helper and has no other
        // effect.
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this, ok);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this, cancel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        // A null bundle leaves every text null and both flags false, and getBoolean also yields
        // false for a key that is absent.
        if (savedInstanceState != null) {
            contentText = savedInstanceState.getString(KEY_CONTENT_TEXT);
            okText = savedInstanceState.getString(KEY_OK_TEXT);
            cancelText = savedInstanceState.getString(KEY_CANCEL_TEXT);
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE);
            canceledOnTouchOutside = savedInstanceState.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE);
        }
    }

    /**
     * initView reads the texts only through these protected getters, so a subclass can override
     * them to supply fixed texts in place of the bundle values.
     */
    protected String getContentText() {
        return contentText;
    }

    protected String getOkText() {
        return okText;
    }

    protected String getCancelText() {
        return cancelText;
    }


    public LegacyConfirmDialog setListener(LegacyConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    public interface LegacyConfirmListener {
        void onConfirm( BaseDialogFragment dialog, TextView ok);

        void onCancel( BaseDialogFragment dialog, TextView cancel);
    }
}
