/*
 * Base confirmation dialog fragment built on the dialog_confirm2 layout. initView looks up the
 * title, content, OK, cancel and close views, hands each view it finds to an overridable hook, and
 * wires the OK and cancel buttons to an optional OnClickListener. By default the hooks hide the
 * title and give both buttons fixed labels. The OK and cancel handlers never dismiss the dialog,
 * so the listener decides whether it closes; the close icon dismisses directly. setCancelable and
 * setCanceledOnTouchOutside report false to the base class.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseAlbumDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AbsCommonConfirmDialog2 extends BaseAlbumDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    protected Context mContext;

    /**
     * Optional; while it is null, OK and cancel clicks only reach the analytics tracking call.
     */
    private OnClickListener mOnClickListener;
    private ImageView btnClose;
    public TextView mTvTitle;
    TextView mTvContent;
    TextView btnCancel;
    TextView btnOk;

    private String mParams;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2;
    }

    @Override
    public void initView(@NonNull View rootView) {
        mTvTitle = rootView.findViewById(R.id.tv_dialog_confirm_title);
        mTvContent = rootView.findViewById(R.id.tv_dialog_confirm_content);
        btnOk = rootView.findViewById(R.id.btn_dialog_confirm_ok);
        btnCancel = rootView.findViewById(R.id.btn_dialog_confirm_cancel);
        // Every view is null-checked, so a layout lacking one of these ids simply skips that
        // view's hook and listener.
        if (mTvTitle != null) {
            setTitleView(mTvTitle);
        }
        if (mTvContent != null) {
            setContentView(mTvContent);
        }
        if (btnOk != null) {
            setOkView(btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onOkClick(AbsCommonConfirmDialog2.this,
                                btnOk);
                    }
                    // The click is reported to the SensorsData auto-track helper after the
                    // listener has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (btnCancel != null) {
            setCancelView(btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onCancelClick(AbsCommonConfirmDialog2.this,
                                btnCancel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The close icon bypasses mOnClickListener entirely, so the listener never learns about a
        // close.
        btnClose = rootView.findViewById(R.id.view_dialog_confirm_close);
        if (btnClose != null) {
            setCloseView(btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected boolean setCancelable() {
        return false;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Guarded because Dialog.getWindow can return null; the animation style is applied only
        // when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.UnlockAnimationStyle);
        }
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * The default hides the title, so subclasses that want a title must override this.
     */
    protected void setTitleView(TextView view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * No-op by default; subclasses fill the content text here.
     */
    protected void setContentView(TextView view) {

    }

    /**
     * Gives the button a fixed default label; override to change it.
     */
    protected void setCancelView(TextView view) {
        view.setText("取消");
    }

    protected void setOkView(TextView view) {
        view.setText("确定");
    }

    /**
     * No-op hook for subclasses that style the close icon.
     */
    protected void setCloseView(View view) {

    }

    /**
     * Opaque value kept for callers; the dialog itself never reads it.
     */
    public void setParams(String params) {
        mParams = params;
    }

    public String getParams() {
        return mParams;
    }

    /**
     * Both callbacks receive this dialog and the button that was clicked, so the handler can
     * dismiss the dialog itself.
     */
    public interface OnClickListener {

        void onCancelClick(DialogFragment dialog, TextView textView);

        void onOkClick(DialogFragment dialog, TextView textView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
