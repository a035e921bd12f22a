/*
 * Shows the read_phone_permission layout as a full-screen dialog without the unlock animation. It
 * restores no saved state and sets up no views, so everything it displays comes from the layout
 * file.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 请求读取手机权限的弹窗
 */
public class ReadPhonePermissionDialogFragment extends BaseAlbumDialogFragment {
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }

    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_read_phone_permission;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View rootView) {
    }


}
