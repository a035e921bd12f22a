/*
 * Fragment dialog that shows a title passed to its constructor and runs optional cancel and OK
 * click listeners, reporting each click to the Sensors Data auto-track helper. Listeners must be
 * set through the setters before initView wires the buttons. Cancel always closes the dialog after
 * its listener runs, while OK leaves closing to its listener.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带确认和取消功能的对话框
 */
@Deprecated
public class ConfirmDialog extends BaseDialogFragment {

    @Deprecated
    public static final String ARG_CONFIRM_TITLE = "param_confirm_title";

    /**
     * Held only in memory and not in arguments, so a dialog rebuilt by the fragment manager has a
     * null title.
     */
    private String title;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public ConfirmDialog(String title) {
        this.title = title;
    }

    /**
     * Used by the fragment manager when it rebuilds the dialog after a rotation or a process
     * restore. The title and listeners are gone then, so initView closes the dialog.
     */
    public ConfirmDialog() {
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_item;
    }

    @Override
    public void initView(@NotNull View view) {
        TextView mTvTitle = view.findViewById(R.id.tv_dialog_item_content);
        TextView btnCancel = view.findViewById(R.id.btn_dgl_cancel);
        TextView btnOk = view.findViewById(R.id.btn_dgl_ok);

        // A null title means the instance was rebuilt without its data, so the dialog closes at
        // once; the state-loss variant lets this run even after state has been saved.
        if (title == null) {
            dismissAllowingStateLoss();
            return;
        }
        mTvTitle.setText(title);
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                // The listener receives the button itself, which is the same view as v here.
                cancelListener.onClick(btnCancel);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnOk.setOnClickListener(v -> {
            // Unlike cancel, OK does not dismiss, so the listener must close the dialog if needed.
            if (okListener != null) {
                okListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

}
