/*
 * Asks the user to allow notifications. onCreate fixes the style, makes the dialog non-cancelable
 * and posts an event tagged pause_photo_to_video; the view is then inflated by hand and initData
 * fills in the title. show and dismiss toggle KeepOpenAdDialog's keep-open state, so it is true
 * while this dialog is up. The close button logs an analytics event and dismisses, while the OK
 * button logs an event, opens NotificationPermissionPromptActivity and dismisses. A show event is
 * logged on each resume.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.NotificationPermissionPromptActivity;
import com.bramerel.recover.R;

import org.simple.eventbus.EventBus;

/**
 * 通知权限提示弹窗
 */
public class NotificationPermissionDialogFragment extends BaseRxDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroy; initData reads it, so initData must run after
     * onCreateView has stored the view.
     */
    View contentView;

    public static NotificationPermissionDialogFragment newInstance() {
        return new NotificationPermissionDialogFragment();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // R.id.tv_title resolves through the imported com.bramerel.recover.R. Every other resource
        // here names com.seldeno.picent.R explicitly.
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // If the layout has no tv_title, the title keeps its inflated text instead of failing.
        if(tvTitle!=null){
            tvTitle.setText(getString(com.seldeno.picent.R.string.app_name) + "想给您发送通知");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        KeepOpenAdDialog.setKeepOpen(false);
    }

    @OnClick(com.seldeno.picent.R.id.iv_close)
    public void onClickClose(View view) {
        UmengAnalyticsProxy.trackEvent(getContext(), "ask_notify_permission_dialog_close_click");
        dismiss();
    }

    @OnClick(com.seldeno.picent.R.id.ll_button)
    public void onClickOK(View view) {
        UmengAnalyticsProxy.trackEvent(getContext(), "ask_notify_permission_dialog_ok_click");
        NotificationPermissionPromptActivity.start(getContext());
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.seldeno.picent.R.style.dialog_default_style);
        // Back presses and outside taps do not close the dialog, so the close and OK buttons are
        // left to dismiss it.
        setCancelable(false);
        EventBus.getDefault().post(1, "pause_photo_to_video");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params declared on the XML root are not resolved against
        // any container.
        contentView = inflater.inflate(com.seldeno.picent.R.layout.dialog_notification_permission, null);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengAnalyticsProxy.trackEvent(getContext(), "ask_notify_permission_dialog_show");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        KeepOpenAdDialog.setKeepOpen(true);
    }
}
