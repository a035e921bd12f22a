/*
 * Full-screen dialog that asks for storage write permission when its root view is tapped. Each
 * accepted tap checks the permission, and if it is already granted the dialog closes. Otherwise
 * the request runs, and every outcome (granted, denied, or denied with do-not-ask-again) closes
 * the dialog, the two denials after a toast. Errors in this path are logged, and the click is
 * still reported to analytics.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.jess.arms.utils.PermissionUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 权限申请页面
 */

public class ESDialogFragment extends BaseAlbumDialogFragment {

    /**
     * Assigned by the binding class; initViews still null-checks it before installing the click
     * listener.
     */
    @BindView(R.id.ll_root)
    View mRootView;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View view) {
        if (mRootView != null) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    try {
                        // Taps rejected by RepeatClickUtils do nothing except the analytics report
                        // below.
                        if (RepeatClickUtils.canClick()) {
                            // A new RxPermissions is created for each tap and tied to this
                            // fragment.
                            RxPermissions rxPermissions = new RxPermissions(ESDialogFragment.this);
                            if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //已授权，直接dismiss
                                ESDialogFragment.this.dismissAllowingStateLoss();
                            } else {
                                // The request is given the app-wide error handler taken from the
                                // app component of the current context.
                                PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {

                                    @Override
                                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermission) {
                                        // Both denial paths also close the dialog, so it never
                                        // stays open after a refused request.
                                        ToastUtil.showToast(getContext(), "请到系统设置页面中开启权限!");
                                        ESDialogFragment.this.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void onRequestPermissionFailure(List<String> deniedPermission) {
                                        ToastUtil.showToast(getContext(), "权限开启失败!");
                                        ESDialogFragment.this.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void onRequestPermissionSuccess() {
                                        ESDialogFragment.this.dismissAllowingStateLoss();
                                    }

                                }, rxPermissions, com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception from the check or the request is logged and swallowed,
                        // which leaves the dialog open.
                        lib.log.core.Logger.exception(ex);
                    }

                    // Runs after the try block, so every tap is reported, including rejected or
                    // failing ones.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Nothing is restored because this dialog takes no parameters.
     */
    @Override
    public void restoreParams(@Nullable Bundle params) {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_es_permission;
    }
}
