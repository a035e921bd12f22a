/*
 * Shows a dismissible greeting dialog and records that it has appeared. Building the views writes
 * a persisted preference flag and raises the static MorningGreetFragment.greetingDialogShown;
 * dismissal lowers that static flag again. Both the close icon and the acknowledge text route to
 * closeDialog.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetFragment;

import org.jetbrains.annotations.NotNull;

public class NewDayGreetingDialogFragment extends BaseAlbumDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View rootView) {
        // This preference flag stays true after the dialog closes, unlike the static flag that
        // onDismiss clears.
        SpUtils.getInstance().putBoolean("key_shown_day_of_new_day_greeting_dialog",true);
        MorningGreetFragment.greetingDialogShown = true;
    }

    @OnClick({R.id.iv_close,R.id.tv_know})
    public void closeDialog(){
        // A click that RepeatClickUtils.canClick() rejects does nothing.
        if (!RepeatClickUtils.canClick()) { return;}
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static flag here rather than in closeDialog covers every way the dialog can
        // be dismissed, not only the two buttons.
        MorningGreetFragment.greetingDialogShown = false;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false; // 不允许用户可以点击屏幕其他地方取消dialog
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_for_greeting_new_day;
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void restoreParams(Bundle params) {

    }

}
