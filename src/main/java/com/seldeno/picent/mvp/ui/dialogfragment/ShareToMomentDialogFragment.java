/*
 * Shows a dialog that prompts the user to share to moments, with a close button and a share
 * button. Showing it logs an analytics event. The close button only dismisses, while the share
 * button opens the app with package com.tencent.mm through startWeixin and then dismisses. Each
 * click is logged both to the analytics proxy and to the Sensors click tracker.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import lib.log.core.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : 引导分享到朋友圈的 dialog
 * </pre>
 */
public class ShareToMomentDialogFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_to_moment;
    }

    @Override
    @NotNull
    public void showDialog(@Nullable FragmentActivity activity) {

        super.showDialog(activity);

        // Logged after super.showDialog, using the activity passed in rather than the host
        // activity.
        UmengAnalyticsProxy.trackEvent(activity, "share_to_friend_circle_dialog_show");

    }

    @Override
    public void initView(@NotNull View rootView) {

        ImageView closeButton = rootView.findViewById(R.id.iv_share_to_moment_close_button);
        LinearLayout shareButton = rootView.findViewById(R.id.ly_share_to_moment_button);

        // 设置点击事件
        closeButton.setOnClickListener(v -> {
            dismiss();
            UmengAnalyticsProxy.trackEvent(getHostActivity(), "share_to_friend_circle_dialog_cancel_click");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        shareButton.setOnClickListener(v -> {
            UmengAnalyticsProxy.trackEvent(getHostActivity(), "share_to_friend_circle_dialog_resure_click");
            startWeixin();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 启动微信
     */
    private void startWeixin() {
        if (getHostActivity() == null) {
            Logger.error("[ShareMusicVideoDialog:47-startWeixin]:[activity为null]");
            return;
        }

        // getLaunchIntentForPackage returns null when that package has no launcher activity, for
        // example when it is not installed, and then nothing is started.
        PackageManager packageManager = getHostActivity().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent == null || launchIntent.getComponent() == null) {
            Logger.error("[ShareMusicVideoDialog:52-startWeixin]:[launchIntent为null || component为null]");
            return;
        }
        // Only the launcher class name is taken from the system intent, and a fresh MAIN/LAUNCHER
        // intent is built around it.
        String className = launchIntent.getComponent().getClassName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK together with RESET_TASK_IF_NEEDED brings the app up the way a launcher tap
        // would, in its own task rather than on top of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName("com.tencent.mm", className));
        getHostActivity().startActivity(intent);
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {}

    @Override
    protected boolean isDefaultCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return false;
    }
}
