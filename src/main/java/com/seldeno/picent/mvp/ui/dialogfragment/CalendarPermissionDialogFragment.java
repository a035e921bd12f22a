/*
 * Full-screen calendar permission dialog with no unlock animation. It can be cancelled, and any
 * tap on its root view closes it.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CalendarPermissionDialogFragment extends BaseAlbumDialogFragment {
    @BindView(R.id.ll_root)
    View mRootView;

    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }

    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {
        setCancelable(true);
        // Uses the bound mRootView, so this must run after view binding. dismissAllowingStateLoss
        // closes the dialog without throwing even if the host state is already saved.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_calendar_permission;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View zViewId) {
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
