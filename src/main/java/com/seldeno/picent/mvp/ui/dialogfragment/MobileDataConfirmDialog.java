/*
 * Asks the user whether to continue while on mobile data, at most once per calendar day. Callers
 * check shouldShowTrafficTip, which looks at the network type and at the last shown time kept in
 * SpUtils. showDialog refreshes that time on every show. The texts are fixed in initView, and both
 * buttons are forwarded to ConfirmListener.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.jess.arms.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 使用移动网络提示确认选择框
 */
public class MobileDataConfirmDialog extends BaseDialogFragment {
    public static final String SHOWN_TIME_KEY = "sp_key_shown_time";
    private ConfirmListener listener;

    /**
     * 提示一天只提醒一次用户是否允许移动网络
     */
    public static boolean shouldShowTrafficTip() {

        if (DeviceUtils.getNetworkType(AlbumApplication.getInstance())==ConnectivityManager.TYPE_WIFI){
            return false;
        }
        return !DateTimeUtils.isToday2(SpUtils.getInstance().getLong(SHOWN_TIME_KEY));
    }

    @NotNull
    @Override
    public void showDialog(@Nullable FragmentActivity activity) {
        super.showDialog(activity);
        // The time is stamped after the base class shows the dialog, whether or not
        // shouldShowTrafficTip was checked first. A show today therefore suppresses the tip until
        // isToday2 no longer treats the stamp as today.
        SpUtils.getInstance().putLong(SHOWN_TIME_KEY, System.currentTimeMillis());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_legacy;
    }

    @Override
    protected boolean isDefaultCancelable() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return true;
    }

    @Override
    public void initView(@NotNull View view) {
        TextView content = view.findViewById(R.id.tv_content);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        String contentText = "\u5f53\u524d\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\uff0c\u662f\u5426\u7ee7\u7eed\uff1f";
        String okText = "\u786e\u5b9a";
        String cancelText = "\u53d6\u6d88";
        content.setText(contentText);
        ok.setText(okText);
        cancel.setText(cancelText);

        if (getContext() != null) {
            ok.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_24a0ff));
            cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
        }

        // With no listener, a click is only tracked. Neither handler dismisses the dialog, so
        // closing it is left to the listener.
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this, ok);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this, cancel);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Nothing is restored here, because all text is fixed and both cancel flags are constant.
     */
    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
    }

    public MobileDataConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * 是否允许移动网络流量
     */
    public interface ConfirmListener {
        void onConfirm(MobileDataConfirmDialog dialog, TextView ok);

        void onCancel(MobileDataConfirmDialog dialog, TextView cancel);
    }
}
