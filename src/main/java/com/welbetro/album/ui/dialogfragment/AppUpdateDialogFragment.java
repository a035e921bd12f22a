/*
 * Shows an available app update: its version, description and estimated data use, plus an optional
 * "don't remind" checkbox. newInstance packs the update entity and the checkbox flag into the
 * arguments, initArguments reads them back, and initViews fills the views from those fields.
 * Confirming posts the update entity on EventBus under "TAG_APP_UPDATE" and closes the dialog.
 * Cancelling may record the current time before closing.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

/**
 * app更新的dialog
 */
public class AppUpdateDialogFragment extends BaseAlbumDialogFragment2 {

    @BindView(R.id.tv_au_version)
    TextView mTvVersion;
    @BindView(R.id.tv_au_content)
    TextView mTvContent;
    @BindView(R.id.cb_au_remind)
    CheckBox mCbRemind;
    @BindView(R.id.tv_au_size)
    TextView mTvSize;

    /**
     * Keys of the arguments bundle, written by newInstance and read in initArguments; both sides
     * must use the same keys.
     */
    private static final String KEY_UPDATE_INFO = "param1";
    private static final String KEY_REMIND = "param2";

    private UpdateInfoEntity updateInfo;
    private boolean remind;


    /**
     * Android recreates fragments through a public no-argument constructor, so state travels only
     * in the arguments bundle.
     */
    public AppUpdateDialogFragment() {
    }

    /**
     * @param info 升级信息
     * @param showRemind 是否显示提醒勾选框
     * @return DialogFragment
     */
    public static AppUpdateDialogFragment newInstance(UpdateInfoEntity info, boolean showRemind) {
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_UPDATE_INFO, info);
        args.putBoolean(KEY_REMIND, showRemind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void initViews(View v) {
        if (updateInfo != null) {
            // A version name of 2.3.1 shows as V2.3.1.
            mTvVersion.setText("V" + updateInfo.getVersionName());
            mTvContent.setText(updateInfo.getDescription());
            String size = FileSizeUtils.formatFileSize(updateInfo.getFileSize());
            mTvSize.setText(String.format("预计消耗%s流量", size));
        }

        // remind comes only from the arguments and is false unless newInstance was passed true.
        if (remind) {
            ViewKt.setVisible(mCbRemind);
        } else {
            ViewKt.makeGone(mCbRemind);
        }
    }

    @Override
    protected void initArguments(@NonNull Bundle arg) {
        super.initArguments(arg);

        Serializable info = arg.getSerializable(KEY_UPDATE_INFO);
        // The instanceof check leaves updateInfo null for a missing or foreign value, and both
        // initViews and the confirm button handle that case.
        if (info instanceof UpdateInfoEntity) {
            updateInfo = (UpdateInfoEntity) info;
        }
        remind = arg.getBoolean(KEY_REMIND);
    }

    @OnClick({R.id.tv_au_cancel, R.id.tv_au_ok})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_au_cancel:
                // "本周不再提醒" ticked: MainActivity.checkDownloadWeek skips the check for the rest of
                // the week.
                if (mCbRemind.isChecked()) {
                    // The time is stored as a decimal string of milliseconds since the epoch.
                    DataHelper.setStringSF(getContext(), "KEY_DOWNLOAD_WEEK", String.valueOf(System.currentTimeMillis()));
                }
                dismiss();
                break;
            case R.id.tv_au_ok:
                // Without update info, nothing is posted and the dialog stays open behind an error
                // toast.
                if (updateInfo != null) {
                    ToastUtil.showFragmentToast(this, "开始下载新版本,可在通知栏查看进度");
                    EventBus.getDefault().post(updateInfo, "TAG_APP_UPDATE");
                    dismiss();
                } else {
                    ToastUtil.showFragmentToast(this, "参数错误");
                }
                break;
        }
        // Runs after either button, and for any other id too.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
