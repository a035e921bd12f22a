/*
 * A full-screen dialog built on the dialog_permission_prompt layout with a close control and an OK
 * button. Each click first dismisses the dialog and then tells the optional listener set through
 * setListener which button was pressed. Butter Knife @OnClick bindings wire the clicks. initViews
 * and restoreParams do nothing here.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExternalStorageDialogFragment extends BaseAlbumDialogFragment {


    /**
     * Optional callback; it stays null unless setListener is called, so both click handlers check
     * it before use.
     */
    ExternalStorageDialogFragment.DialogActionListener listener;

    public interface DialogActionListener{
        void onConfirm();
        void onClose();
    }


    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View mView) {
    }


    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {

    }

    @OnClick(R.id.fl_close)
    public void onClickCLose() {
        dismiss();
        // The callback runs after dismiss() has been requested, so the listener sees the dialog
        // already closing.
        if(listener != null) listener.onClose();
    }

    @OnClick(R.id.btnOK)
    public void onClickOK() {
        dismiss();
        if(listener != null) listener.onConfirm();
    }

    @Override
    protected boolean hasUnlockAnimation() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_prompt;
    }
}
