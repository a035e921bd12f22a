/*
 * Shows a prompt to open VIP membership, tied to an ad code. The caller sets adCode with setAdCode
 * before the views are built, so both tracking events carry it. showInActivity also raises a
 * persisted show counter. onAttach registers an activity-result launcher, and the VIP button
 * starts VipActivity3 through it. The dialog closes when that activity returns, or directly from
 * the close and cancel views.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.welbetro.album.ui.activity.VipActivity3;

public class RemindOpenVipDialogFragment extends BaseAlbumDialogFragment {
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Public keys for SpUtils; SHOWN_COUNT_KEY is the one this class increments.
     */
    public static final String TRIGGER_COUNT_KEY = "trigger_count_231";
    public static final String SHOWN_COUNT_KEY = "shown_count_540";
    public static final String LAST_TRIGGER_TIME_KEY = "last_trigger_time_310";
    public static final String LAST_SHOW_TIME_KEY = "last_show_time_681";

    /**
     * The Bundle carries no arguments; adCode must be set separately with setAdCode.
     */
    public static RemindOpenVipDialogFragment newInstance() {

        Bundle args = new Bundle();

        RemindOpenVipDialogFragment fragment = new RemindOpenVipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String adCode;

    @Override
    protected void initViews(View view) {
        EventTracker.onEventWithFragment("去广告激励弹窗展示", this, "remove_ad_reward_dialog_show", "ad_code", adCode);
    }

    @Override
    public void showInActivity(FragmentActivity activity) {
        super.showInActivity(activity);

        // 增加弹窗展示次数
        int eachShowCount = SpUtils.getInstance().getIntOrDefault(SHOWN_COUNT_KEY, 0);
        // Read, then write, with a default of 0: the first show stores 1, and a stored 4 becomes
        // 5.
        SpUtils.getInstance().putInt(SHOWN_COUNT_KEY, eachShowCount + 1);
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public void onAttach(@NonNull @io.reactivex.annotations.NonNull Context context) {
        super.onAttach(context);

        // Registered in onAttach, before the fragment is created, as the Activity Result API
        // requires; onVipClick launches through it, so it must exist before any click.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // 去开通，不管是否开通成功、有没有成功开通会员，都退出这个提示框
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_remove_ad;
    }

    @OnClick(R.id.vg_ra_vip)
    public void onVipClick() {
        // The same fixed label is passed for both of VipActivity3's string arguments; the tracking
        // event follows the launch.
        VipActivity3.startForResult(getHostActivity(), launcher, "广告解锁", "广告解锁");
        EventTracker.onEventWithFragment("去广告激励弹窗点击主按钮", this, "remove_ad_reward_dialog_btn_click", "ad_code", adCode);
    }

    @OnClick(R.id.view_ra_close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ra_cancel)
    public void onCancelClick() {
        dismiss();
    }
}
