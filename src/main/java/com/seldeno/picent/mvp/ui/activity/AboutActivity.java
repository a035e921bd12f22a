/*
 * Shows the about screen and drives the in-app update. Taps open the agreement, privacy, feedback,
 * settings and web info pages or a share dialog. Check-update taps go to the injected presenter,
 * whose results come back through the UpdateView that getUpdateListener returns; UpdateView either
 * calls startUpgrade directly or shows a dialog that calls it. startUpgrade hands the download to
 * DownloadUtils and mirrors its callbacks in the status label, the check button and notification
 * id 1, while onDownloadProgress applies status events received over EventBus. The status label
 * also acts as a busy flag: a tap checks for updates only while the label is blank.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.di.component.DaggerAboutComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.ShareWebPageData;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.presenter.AboutPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.jess.arms.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 关于页面
 */
public class AboutActivity extends BaseAlbumActivity<AboutPresenter> implements UpdateContract.UpdateContractView {
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.n4)
    TextView inviteText;
    /**
     * Status label for the upgrade download. The callbacks blank it when a download starts, pauses
     * or ends, and onClick starts a check only while it is blank.
     */
    @BindView(R.id.tvCheckUpdate)
    TextView tvCheckUpdate;
    /**
     * Its visibility follows the boolean preference key_about_red_dot_is_show, which onViewClicked
     * sets to false.
     */
    @BindView(R.id.red_dot)
    View redDot;
    @BindView(R.id.btn_about_check_update) View mBtnCheckUpdate;
    /**
     * Set in initView. The download callbacks and showDownloadProgress use it, so startUpgrade has
     * to run after initView.
     */
    private NotificationManager notificationManager;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sticky registration lets a sticky event posted before this page opened still reach
        // onDownloadProgress.
        EventBus.getDefault().registerSticky(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the app name string, and showDownloadProgress posts to that same
            // id. On Android 8 and later, the notification therefore needs this channel to be
            // created first. Low importance means it makes no sound.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        inviteText.setText("邀请好友一起使用" + getString(R.string.app_name));
        // The version label is "V" followed by the value of DeviceUtils.getVersionName.
        tvVersion.setText("V" + DeviceUtils.getVersionName(this));
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter and gives the component this activity as the update view.
        DaggerAboutComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @OnClick({R.id.btn_agreement, R.id.tvAgreement})
    public void onBtnAgreementClick() {
        // When RepeatClickUtils.canClick returns false, the tap is dropped, so rapid repeats don't
        // open the page several times.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EventTracker.onEvent(this, "service_protocol_click");
        launchActivity(new Intent(AboutActivity.this, AgreementActivity.class));
    }

    @OnClick({R.id.btn_privacy, R.id.tvPrivacy})
    public void onBtnPrivacyClick() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        launchActivity(new Intent(AboutActivity.this, PrivacyActivity.class));
        EventTracker.onEvent(this, "privacy_policy_click");
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventTracker.onEvent(this, "about_page_show");
    }

    /**
     * Three views share this handler and are told apart by id. Each branch, including a tap that
     * is dropped, breaks out of the switch and reaches the click tracking call at the end.
     */
    @OnClick({R.id.btn_feedback, R.id.btn_about_check_update, R.id.ly_about_share_app})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                if (!RepeatClickUtils.canClick()) {
                    break;
                }

                UmengAnalyticsProxy.trackEvent(this, "option_feedback_click");
                FeedbackActivity.start(this);
                break;

            case R.id.btn_about_check_update:
                // A non-blank label means download progress is on screen, so the tap does nothing.
                // For example, while the label reads 37.0%, no check is made.
                if (tvCheckUpdate.getText().toString().equalsIgnoreCase("")) {
                    EventTracker.onEvent(AboutActivity.this, "check_version_update_click");
                    mPresenter.checkUpdate();
                }
                break;
            case R.id.ly_about_share_app: {
                UmengAnalyticsProxy.trackEvent(this, "recommend_option_click");
                //分享
                BaseDialogFragment shareDialog = new ShareDialogFragment();
                ShareWebPageData shareWebPageData = new ShareWebPageData(getString(R.string.share_app_url),
                        getString(R.string.share_app_title), getString(R.string.share_app_content), R.mipmap.ic_album_launcher);
                Bundle bundle = new Bundle();
                // Gives the share dialog its content type and the serializable page data (URL,
                // title, text and launcher icon) as its argument bundle.
                bundle.putString("param_share_content_type", "CONTENT_TYPE_RECOMMEND_APP_URL");
                bundle.putSerializable("PARAM_SHARE_WEB_PAGE_DATA", shareWebPageData);
                shareDialog.showDialogWithBundle(this, bundle, "");
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 监听下载进度
     *
     * @param downloadTask 下载任务
     */
    @Subscriber(tag = "tag_download_upgrade_apk_task")
    public void onDownloadProgress(DownloadTask<UpdateInfoEntity> downloadTask) {
        // Maps the task status to the label and button. Status 0 shows 0% and disables the button.
        // Status 1 depends on the percent. Statuses 2 and 3 blank the label and re-enable the
        // button. Any other status changes nothing.
        switch (downloadTask.getStatus()) {

            case 0:
                tvCheckUpdate.setText("(下载中0%)");
                mBtnCheckUpdate.setEnabled(false);
                break;
            case 1:
                double progress = downloadTask.getProgress().getPercent();
                DebugLog.logInfo("[AboutActivity:157]:[onDownloadProgress]---> 下载进度", progress);
                // A percent of 0 or below blanks the label and leaves the button as it was. A
                // value above 0 and below 100, such as 42.5, shows 42.5% and disables the button.
                // A value of 100 or more blanks the label and re-enables the button.
                if (progress <= 0) {
                    //提示没有进度
                    tvCheckUpdate.setText("");
                } else if (progress > 0 && progress < 100) {
                    //进度展示
                    tvCheckUpdate.setText("(下载中" + progress + "%)");
                    mBtnCheckUpdate.setEnabled(false);
                } else {
                    tvCheckUpdate.setText("");
                    mBtnCheckUpdate.setEnabled(true);
                }

                break;
            case 2:
            case 3:
                tvCheckUpdate.setText("");
                mBtnCheckUpdate.setEnabled(true);
                break;
        }
    }

    @OnClick(R.id.vg_about_setting)
    public void onSettingClicked() {
        SettingActivity.start(this);
        EventTracker.onEventInternal("关于页设置的点击", this, "about_setting_click");
    }

    @Override
    public UpdateContract.UpdateContractListener getUpdateListener() {
        // Each call builds a new UpdateView, so a popup shown through one instance cannot be
        // dismissed through another.
        return new UpdateView( this);
    }

    @OnClick(R.id.cl_userInfo)
    public void onClickUserInfo() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        /*启动Web页面*/
        launchActivity(WebViewActivity.newIntentWithTitle(AboutActivity.this,
                "https://agreement.example/newdoc/docs/175/information.html",
                "收集个人信息清单"));

    }

    @OnClick(R.id.cl_thirdParty)
    public void onClickThirdParty() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        /*启动Web页面*/
        launchActivity(WebViewActivity.newIntentWithTitle(AboutActivity.this,
                "https://agreement.example/newdoc/docs/167/platform.html",
                "收集个人信息清单"));

    }

    /**
     * 长按 App logo，安装渠道为 "0" 时跳转到调试页面
     */
    @OnLongClick(R.id.iv_logo)
    public boolean onClickLogo() {
        // Opens the debug page only when the install channel equals 0. Returning false otherwise
        // leaves the long press unconsumed.
        String channel = AlbumUtils.getInstallChannel(this);
        if (channel.equalsIgnoreCase("0")) {
            startActivity(DebugActivity.createIntent(this));
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_feedback_msg)
    public void onViewClicked() {
        launchActivity(new Intent(AboutActivity.this,FeedbackMsgActivity.class));
        // Hides the dot and stores false, so refreshRedDot keeps it hidden on later visits.
        redDot.setVisibility(View.GONE);
        SpUtils.getInstance().putBoolean("key_about_red_dot_is_show", false);
    }


    private void refreshRedDot() {
        // Defaults to false, so the dot stays hidden when the key was never written.
        boolean aboutShow = SpUtils.getInstance().getBooleanOrDefault("key_about_red_dot_is_show", false);
        if (aboutShow) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it is shared by all instances. It holds the last progress notification that was
     * built.
     */
    private static Notification downloadNotification;

    /**
     * Each call rebuilds and reposts notification id 1, replacing the previous one. Progress is
     * measured against a maximum of 100, so 42 draws a bar 42% full and the title ends with 42%.
     * Callers pass the manager created in initView.
     */
    public static void showDownloadProgress(Context context, int progress, NotificationManager mNM) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            downloadNotification = new Notification.Builder(context)
                    .setChannelId(context.getString(R.string.app_name))
                    .setContentTitle("正在下载新版本安装包..." + progress + "%")
                    .setProgress(100, progress, false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVisibility(Notification.VISIBILITY_PUBLIC).build();
        } else {
            downloadNotification = new NotificationCompat.Builder(context)
                    .setContentTitle("正在下载新版本安装包..." + progress + "%")
                    .setShowWhen(false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setProgress(100, progress, false)
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE).build();
        }
        // The fixed id 1 lets onTaskStart and onTaskPause cancel this notification.
        mNM.notify(1, downloadNotification);
        PushAutoTrackHelper.onNotify(mNM, 1, downloadNotification);
    }

    /**
     * Starts the APK download for the given update and ties its callbacks to this page's label,
     * button and notification. It also publishes the entity through the static
     * MainActivity2.updateInfo.
     */
    final void startUpgrade(final UpdateInfoEntity updateInfoEntity) {
        DownloadUtils.downloadUpdate(this, updateInfoEntity, new DownloadTaskListener<UpdateInfoEntity>() {

            @Override
            public void onTaskStart(@NonNull DownloadTask<UpdateInfoEntity> downloadTask) {
                // The download is not bound to the page and can end after it is destroyed, when
                // its views are unbound (null); they are then skipped.
                if (mBtnCheckUpdate != null) {
                    mBtnCheckUpdate.setEnabled(true);
                    tvCheckUpdate.setText("");
                }
                // Both start and pause remove notification id 1 along with resetting the label.
                notificationManager.cancel(1);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<UpdateInfoEntity> downloadTask) {
                if (mBtnCheckUpdate != null) {
                    mBtnCheckUpdate.setEnabled(true);
                    tvCheckUpdate.setText("");
                }
                notificationManager.cancel(1);
                // When DeviceUtils.getNetworkType returns 0 the pause shows a network message; any other value shows a
                // download failure message.
                if (DeviceUtils.getNetworkType(AboutActivity.this) ==0) {
                    ToastUtil.showToast(AboutActivity.this,"请检查网络连接！");
                }else {
                    ToastUtil.showToast(AboutActivity.this,"下载失败！");
                }

            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<UpdateInfoEntity> mDownloadTask) {
                // Shows the current percent in the label and reposts the notification with the
                // percent cut to an int. For example, 57.8 becomes 57 in the bar.
                double progress = mDownloadTask.getProgress().getPercent();
                if (tvCheckUpdate != null)
                    tvCheckUpdate.setText("(下载中" + progress + "%)");
                showDownloadProgress(AboutActivity.this, (int) progress, notificationManager);
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<UpdateInfoEntity> downloadTask) {
                mBtnCheckUpdate.setEnabled(false);
                // The last percent is shown only when the entity's task and its progress are both
                // present.
                if (updateInfoEntity.getDownloadTask()!=null && updateInfoEntity.getDownloadTask().getProgress()!=null) {
                    double progress = updateInfoEntity.getDownloadTask().getProgress().getPercent();
                    tvCheckUpdate.setText("(下载中" + progress + "%)");
                }

            }

        });
        MainActivity2.updateInfo = updateInfoEntity;
    }

}
