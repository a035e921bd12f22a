/*
 * Shows a VIP retention dialog built from a StayVipData argument. initViews picks one of two
 * layouts by the data's type: expired or expiring. It sets a highlighted tip and logs the matching
 * show event, and it records the show time under "SP_STAY_VIP_LAST_SHOW_TIME". It also sets
 * isExpired, which onClick later reads to choose the event names for the shared close and renew
 * handling. Renewing opens VipActivity3 with a source label, then dismisses.
 */
package com.welbetro.album.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.view.ViewKt;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.entity.StayVipData;
import com.welbetro.album.ui.activity.VipActivity3;

/**
 * 挽留会员弹窗
 */
public class StayVipDialogFragment extends BaseAlbumDialogFragment2 {

    /**
     * Bundle key shared by newInstance and initArguments.
     */
    private static final String ARG_KEY = "param1";

    private StayVipData stayVipData;

    /**
     * Written only in initViews. For a type that is neither SHOW_EXPIRED nor SHOW_EXPIRING, it
     * keeps its default of false, so clicks log the expiring event names.
     */
    private boolean isExpired;

    @BindView(R.id.layout_expiring)
    ViewGroup layout_expiring;
    @BindView(R.id.tv_expiring_tip)
    TextView tv_expiring_tip;

    @BindView(R.id.layout_expired)
    ViewGroup layout_expired;
    @BindView(R.id.tv_expired_tip)
    TextView tv_expired_tip;

    public static StayVipDialogFragment newInstance(StayVipData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY, data);
        StayVipDialogFragment fragment = new StayVipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        // A missing or wrong-typed argument dismisses the dialog. Any other type still records the
        // show time but leaves both layouts as inflated.
        if (null != stayVipData) {
            if (stayVipData.getType() == StayVipData.SHOW_EXPIRED) {//过期显示
                isExpired = true;
                ViewKt.makeGone(layout_expiring);
                ViewKt.setVisible(layout_expired);
                // Only the day count is highlighted. For example, 5 days gives "您的VIP已过期5天" with
                // "5" in color_D31212.
                String tip = "您的VIP已过期" + stayVipData.getDays() + "天";
                tv_expired_tip.setText(AlbumUtils.buildHighlightText(getHostActivity(), tip, "" + stayVipData.getDays(), R.color.color_D31212, 18));

                EventTracker.onEvent(mContext, "vip_overdue_dialog_show");
            } else if (stayVipData.getType() == StayVipData.SHOW_EXPIRING) {//即将到期显示
                isExpired = false;
                ViewKt.setVisible(layout_expiring);
                ViewKt.makeGone(layout_expired);
                // With more than one day left, the count plus "天" is highlighted, as in "还有3天"
                // with "3天" highlighted. With one day or fewer, a fixed text without a count is
                // shown.
                if (stayVipData.getDays() > 1) {
                    String tip = "您的VIP还有" + stayVipData.getDays() + "天即将到期";
                    tv_expiring_tip.setText(AlbumUtils.buildHighlightText(getHostActivity(), tip, "" + stayVipData.getDays() + "天", R.color.color_D31212, 18));
                } else {
                    tv_expiring_tip.setText("您的VIP即将到期");
                }

                EventTracker.onEvent(mContext, "vip_mature_dialog_im_show");
            }

            SpUtils.getInstance().putLong("SP_STAY_VIP_LAST_SHOW_TIME", System.currentTimeMillis());
        } else {
            dismiss();
        }
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        Object data = bundle.getSerializable(ARG_KEY);
        if (data instanceof StayVipData) {
            stayVipData = (StayVipData) data;
        }
    }

    /**
     * The close and renew buttons of both layouts share this handler, so the event names depend on
     * isExpired rather than on which button id was hit.
     */
    @OnClick({R.id.iv_close_expiring, R.id.btn_vip_expiring, R.id.iv_close_expired, R.id.btn_vip_expired})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_expiring:
            case R.id.iv_close_expired:
                if (isExpired) {
                    EventTracker.onEvent(mContext, "vip_overdue_dialog_cancel_btn_click");
                } else {
                    EventTracker.onEvent(mContext, "vip_mature_dialog_cancel_btn_click");
                }
                dismiss();
                break;
            case R.id.btn_vip_expiring:
            case R.id.btn_vip_expired:
                if (isExpired) {
                    EventTracker.onEvent(mContext, "vip_overdue_dialog_again_btn_click");
                } else {
                    EventTracker.onEvent(mContext, "vip_mature_dialog_im_btn_click");
                }
                // The string is passed to VipActivity3 as the label of where the user came from.
                VipActivity3.start(getHostActivity(),"会员到期提醒");
                dismiss();
                break;
        }
    }

    /**
     * An outside tap dismisses the dialog without logging a cancel event. isDialogCancelable is
     * not overridden here, so the base class's default applies.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stay_vip;
    }
}
