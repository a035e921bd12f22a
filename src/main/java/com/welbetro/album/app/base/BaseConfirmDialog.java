/*
 * Confirm dialog whose title, message, buttons and close icon are all optional, so a layout
 * supplied by getLayoutId may omit any of them. initViews passes each view that was found to an
 * overridable hook, and the OK and cancel clicks go to a single OnConfirmListener. The close icon
 * dismisses the dialog itself, while OK and cancel leave dismissal to the listener.
 */
package com.welbetro.album.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseConfirmDialog extends BaseAlbumDialogFragment2 {
    private OnConfirmListener listener;

    @Nullable
    @BindView(R.id.tv_dialog_confirm_title)
    public TextView mTvTitle;
    @Nullable
    @BindView(R.id.tv_dialog_message)
    TextView mTvContent;
    @Nullable
    @BindView(R.id.btn_dialog_ok)
    TextView mBtnOk;
    @Nullable
    @BindView(R.id.btn_dialog_cancel)
    TextView mBtnCancel;
    @Nullable
    @BindView(R.id.view_dialog_confirm_close)
    ImageView mBtnClose;

    @Override
    public void initArguments(@Nullable Bundle arguments) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_new;
    }

    @Override
    public void initViews(@NotNull View view) {
        // Each hook runs only when its view was found in the layout, so overrides never receive
        // null.
        if (mTvTitle != null) {
            initTitle(mTvTitle);
        }

        if (mTvContent != null) {
            initContent(mTvContent);
        }

        if (mBtnOk != null) {
            setOkText(mBtnOk);
        }
        if (mBtnCancel != null) {
            setCancelText(mBtnCancel);
        }
        // The close icon is shown only if a subclass returns true from isCloseButtonVisible; by
        // default it is made invisible.
        if (isCloseButtonVisible()) ViewKt.setVisible(mBtnClose);
        else ViewKt.makeInvisible(mBtnClose);
    }

    protected void initTitle(TextView mTvTitle) {

    }

    protected void initContent(TextView mTvContent) {

    }

    protected boolean isCloseButtonVisible() {
        return false;
    }

    /**
     * Default button labels, applied only to buttons that were bound; override these to change the
     * text.
     */
    protected void setOkText(TextView mBtnOk) {
        mBtnOk.setText("确定");
    }

    protected void setCancelText(TextView mBtnCancel) {
        mBtnCancel.setText("取消");
    }

    public interface OnConfirmListener {
        void onConfirm(BaseAlbumDialogFragment2<?> dialog, TextView button);

        void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView button);
    }

    /**
     * Returns this so the call can be chained; a later call replaces the earlier listener.
     */
    public BaseConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Optional
    @OnClick(R.id.btn_dialog_ok)
    protected void clickOk(TextView button) {
        // Without a listener the click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onConfirm(this, button);
        }
    }

    @Optional
    @OnClick(R.id.view_dialog_confirm_close)
    protected void clickClose() {
        dismiss();
    }

    @Optional
    @OnClick(R.id.btn_dialog_cancel)
    protected void clickCancel(TextView button) {
        if (listener != null) {
            listener.onCancel(this, button);
        }
    }
}
