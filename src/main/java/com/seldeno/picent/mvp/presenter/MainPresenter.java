/*
 * Coordinates the main screen's startup around the storage permission. checkStoragePermission
 * decides whether to ask again: the first time, or 48 hours after the last ask. Every path reaches
 * finishStoragePermissionFlow, which closes the reminder dialog, makes the first non-feedback
 * activity request and, once storage is granted, copies a template in the background once. It also
 * handles pending push and notification messages, asks for location, opens the app settings page,
 * records the notification state once and checks for updates after two seconds. State lives in the
 * dialog field, two flags and timestamps saved through DataHelper.
 */
package com.seldeno.picent.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.TemplateCopyUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.UpdateContract2;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.ui.activity.PushActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ESDialogFragment;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.entity.UMessage;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页逻辑
 *
 */
@com.jess.arms.di.scope.ActivityScope
public class MainPresenter extends BasePresenter<UpdateContract2.UpdateModel, UpdateContract2.UpdateView> {

    /**
     * Passed to PermissionUtil with each permission request.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * The storage reminder dialog, set only when the delayed check still finds storage denied.
     * finishStoragePermissionFlow dismisses it and clears the field.
     */
    ESDialogFragment dialogFragment;
    /**
     * Read and set on an io thread in refreshMediaLibrary, so the template copy runs once per
     * presenter even if the flow finishes several times.
     */
    boolean storagePermissionHandled = false;// 是否已在获得存储权限后执行过拷贝

    /**
     * Cleared by the first loadActivity(false). Later calls with false return early, while calls
     * with true ignore this flag.
     */
    boolean firstActivityLoad = true;// 是否第一次请求活动接口


    //------------------------------------------------------------------------------------

    @Inject
    public MainPresenter(UpdateContract2.UpdateModel model, UpdateContract2.UpdateView rootView) {
        super(model, rootView);
    }

    //------------------------------------------------------------------------------------

    /**
     * 请求存储空间权限，无论结果如何都结束存储权限流程
     */
    private void requestStoragePermission() {
        Logger.log("[callSystemExternalStoragePopupWindow] start");

        // All three outcomes (granted, denied, or denied with never ask again) lead to the same
        // finish step, so the rest of startup does not depend on a grant.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        finishStoragePermissionFlow();
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        finishStoragePermissionFlow();
                    }

                    @Override
                    public void onRequestPermissionSuccess() {
                        finishStoragePermissionFlow();
                    }
                },
                mRootView.rxPermissions(),
                errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 获取上次的位置授权弹窗的时间
     *
     * @return 上次授权时间
     */
    private long getLastLocationPermissionTime() {
        Object o = com.jess.arms.utils.DataHelper.getDeviceData(application, "KEY_LAST_REQUEST_LOCATION_PERMISSION_TIME");
        // Returns 0 when nothing has been saved; otherwise it returns the milliseconds stored by
        // saveLocationPermissionTime.
        return o == null ? 0 : (long) o;
    }

    /**
     * 获取上次存储空间的弹窗时间
     *
     * @return 上次存贮空间弹窗时间
     */
    private long getLastExternalStorageTime() {
        Object last_time = com.jess.arms.utils.DataHelper.getDeviceData(application, "KEY_TIME_EXTERNAL_STORAGE");
        // 0 means the reminder was never shown, and checkStoragePermission treats that as the
        // first time and shows it at once.
        return last_time == null ? 0 : (long) last_time;
    }

    /**
     * 是否收到了拒绝且不再提示
     *
     * @return 是否收到了拒绝且不再提示
     */
    private boolean isLocationAskedNeverAgain() {
        Object o = com.jess.arms.utils.DataHelper.getDeviceData(application, "KEY_LOCATION_WITHASKNEVERAGAIN");

        return false;
    }

    /***
     * 是否是同一天
     *
     * @param lastDate 上次弹窗时间
     * @return 是否是同一天
     */
    private static boolean isSameDay(Date lastDate) {
        Date nowDate = new Date();
        // Both dates are formatted as year, month and day in the default time zone and compared as
        // text. So 23:59 and 00:01 of the next day count as different days, while 00:01 and 23:59
        // of the same day match.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String nowDateFormatString = formatter.format(nowDate);
        String lastDateFormatString = formatter.format(lastDate);
        return lastDateFormatString.equals(nowDateFormatString);
    }

    /**
     * 保存上次的位置授权弹窗的时间
     */
    private void saveLocationPermissionTime() {
        com.jess.arms.utils.DataHelper.saveDeviceData(application, "KEY_LAST_REQUEST_LOCATION_PERMISSION_TIME", System.currentTimeMillis());
    }

    /**
     * 保存上次的存储空间授权弹窗的时间
     */
    private void saveExternalStorageTime() {
        com.jess.arms.utils.DataHelper.saveDeviceData(application, "KEY_TIME_EXTERNAL_STORAGE", System.currentTimeMillis());
    }

    /**
     * 保存是否拒绝且不再提示
     *
     * @param neverAsk 是否拒绝且不再提示
     */
    private void saveLocationAskedNeverAgain(boolean neverAsk) {
        com.jess.arms.utils.DataHelper.saveDeviceData(application, "KEY_LOCATION_WITHASKNEVERAGAIN", neverAsk);
    }

    /**
     * 首页弹框提示存储空间
     */
    private void showExternalStoragePopupWindow() {
        Logger.log("showExternalStoragePopupWindow start");
        requestStoragePermission();
        // The time is saved as soon as the system request starts, so the 48 hour wait in
        // checkStoragePermission counts from this ask, not from the user's answer.
        saveExternalStorageTime();
        // After 500 ms on the main thread, the reminder dialog is shown only if the activity is
        // still alive and storage is still not granted. If the user grants storage within that
        // time, no dialog appears.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRootView.getActivity().isDestroyed() || mRootView.getActivity().isFinishing()) {
                    return;
                }
                if (!mRootView.rxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dialogFragment = new ESDialogFragment();
                    dialogFragment.showInActivity(mRootView.getActivity());
                }
            }
        }, 500);
        Logger.log("showExternalStoragePopupWindow end");
    }

    //------------------------------------------------------------------------------------

    /**
     * 申请定位权限
     */
    public void requestLocationPermission(RxPermissions rxPermissions) {
        Logger.log("[FirstActivity] [callSystemExternalStoragePopupWindow]");
        // The time is saved before the request, so it records each attempt whatever the user
        // answers. Only a refusal with never ask again is remembered.
        saveLocationPermissionTime();
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        saveLocationAskedNeverAgain(true);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        // 无操作
                    }

                    @Override
                    public void onRequestPermissionSuccess() {
                        // 无操作
                    }
                },
                rxPermissions,
                errorHandler,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 检测存储权限
     */
    public void checkStoragePermission() {
        Logger.log("[checkStoragePermission] start");

        try {
            boolean granted = mRootView.rxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Logger.logFormat("[checkStoragePermission] granted:%s", granted);

            // With storage granted, every popup is skipped and the flow goes straight to the
            // finish step.
            if (granted) {
                finishStoragePermissionFlow();
            } else {
                long time = getLastExternalStorageTime();

                Logger.logFormat("[checkStoragePermission] time:%s", time);
                // 60 * 60 * 1000 * 48 is 172,800,000 ms, well within int range. A last ask 50
                // hours ago (180,000,000 ms) shows the popup again, while one 30 hours ago
                // (108,000,000 ms) finishes the flow without asking.
                if (time == 0) {
                    //如果是第一次显示，则显示弹窗
                    showExternalStoragePopupWindow();
                } else {
                    //如果上次显示的时间超过48h 显示
                    if (System.currentTimeMillis() - time >= 60 * 60 * 1000 * 48) {
                        Logger.log("[checkStoragePermission] time > 24h");
                        showExternalStoragePopupWindow();
                    } else {
                        Logger.log("[checkStoragePermission] time < 24h");
                        finishStoragePermissionFlow();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception still finishes the flow, so the activity request and template copy are
            // not skipped.
            Logger.logError("[checkStoragePermission]", e);
            finishStoragePermissionFlow();
        }
    }

    /**
     * 打开APP的详情设置
     */
    public void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On SDK 9 and above the intent opens the application details settings for this package.
        // Older versions target the settings app's installed app screen, with the package name
        // passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", application.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", application.getPackageName());
        }
        mRootView.launchActivity(localIntent);
    }

    /**
     * 处理推送消息
     */
    public void handleUMessage() {
        // The emitter runs on an io thread and emits at most one message. An offline push body
        // saved by PushActivity takes priority over an online message held by UmengLifecycles, and
        // the stream completes even when there is none.
        Observable.create(new ObservableOnSubscribe<UMessage>() {
            @Override
            public void subscribe(ObservableEmitter<UMessage> e) throws Exception {
                String pushBody = PushActivity.lastPushBody;

                if (!TextUtils.isEmpty(pushBody)) {
                    //-----------------------离线推送
                    try {
                        // A body that fails to parse is logged, and nothing is emitted for it.
                        JSONObject object = new JSONObject(pushBody);
                        UMessage uMessage = new UMessage(object);
                        Logger.log("[MainPresenter] [handleUMessage] json转换成功");
                        uMessage.clickOrDismiss = true;
                        e.onNext(uMessage);
                    } catch (Exception ex) {
                        Logger.logFormat("[MainPresenter] [handleUMessage] 处理消息异常: %s", ex.getMessage());
                    }
                    // The saved body is cleared whether or not parsing worked, so the same push is
                    // not handled twice and a bad body is not retried.
                    PushActivity.lastPushBody = null;

                } else if (UmengLifecycles.pendingMessage != null) {
                    //-----------------------在线推送

                    try {
                        Logger.log("[MainPresenter] [handleUMessage] online json转换成功");
                        e.onNext(UmengLifecycles.pendingMessage);
                    } catch (Exception ex) {
                        Logger.logFormat("[MainPresenter] [handleUMessage] online 处理消息异常: %s", ex.getMessage());
                    }
                    // Cleared after emitting so that a later call does not hand over the same
                    // online message again.
                    UmengLifecycles.pendingMessage = null;

                }
                e.onComplete();
            }
        })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UMessage>() {
                    @Override
                    public void onNext(UMessage uMessage) {
                        super.onNext(uMessage);
                        Logger.log("[MainPresenter] [handleUMessage] [onNext] :" + uMessage);
                        // A message whose after_open value is go_app is only logged. Any other
                        // value is passed to the message handler with the current top activity.
                        if (TextUtils.equals("go_app", uMessage.after_open)) {
                            return;
                        }
                        MessageHandlerManager.handleMessage(appManager.getTopActivity(), uMessage);
                        Logger.logFormat("[MainPresenter] [handleUMessage] 消息处理完毕 : %s", uMessage.display_type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.log("[MainPresenter] [handleUMessage] [onError] ");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Logger.log("[MainPresenter] [handleUMessage] [onSubscribe] ");
                    }
                });

        //处理通知消息
        if (!TextUtils.isEmpty(QuickToolNotifier.title)) {
            // This notification step runs at once on the calling thread, apart from the push
            // stream above. Clearing the title to an empty string makes it run once per title.
            MessageHandlerManager.handleMessage(appManager.getTopActivity(), QuickToolNotifier.title);
            Logger.logFormat("[MainPresenter] [handleNotification] 消息处理完毕 : %s", QuickToolNotifier.title);
            QuickToolNotifier.title = "";
        }

    }

    /**
     * 刷新媒体库
     */
    public void refreshMediaLibrary() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Without storage permission the stream emits nothing. Once storage is granted,
                // the first call copies the cutout template, and the flag stops later calls from
                // copying it again.
                if (!mRootView.rxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                //在媒体库拷贝模板
                if (!storagePermissionHandled) {
                    storagePermissionHandled = true;
                    TemplateCopyUtils.copyCutoutTemplate(application);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors are logged; the copy emits no items, so the other callbacks
                        // are left empty.
                        Logger.logError("[refreshMediaLibrary]", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 存储空间授权处理完成
     */
    public void finishStoragePermissionFlow() {
        // May run several times: from the popup callbacks, the check, or its error path. The null
        // and isShowing2 checks limit the dismiss to a shown dialog, and the two flags keep the
        // activity request and template copy from repeating.
        if (dialogFragment != null && dialogFragment.isShowing2()) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        loadActivity(false);
        refreshMediaLibrary();
    }

    /**
     * 保存通知权限
     *
     * @param rxPermissions 用于查询权限状态
     */
    public void saveNotificationPermissionState(RxPermissions rxPermissions) {
        // 只获取第一次状态
        int granted_recent_notification_permissions = com.jess.arms.utils.DataHelper.getInt(application, "user_grant_notification_permissions");
        // The stored value is -1 only until this block saves 1, so the notification and phone
        // state events are tracked once until that value is removed. Each event is sent as a yes
        // or no value.
        if (granted_recent_notification_permissions == -1) {
            UmengAnalyticsProxy.trackEventPair(application, "user_grant_notification_permissions", RomUtils.isNotificationEnabled(application) ? "是" : "否");
            UmengAnalyticsProxy.trackEventPair(application, "data_pull_init_permission_state", rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) ? "是" : "否");
            com.jess.arms.utils.DataHelper.saveInt(application, "user_grant_notification_permissions", 1);
        }
    }

    //------------------------------------------------------------------------------------

    /**
     * 收到处理消息事件时处理推送消息
     */
    @Subscriber(tag = "tag_handle_message")
    public void handleUMessageEvent(int messageId) {
        // The message id is not used; the pending push and notification are handled as in
        // handleUMessage.
        handleUMessage();
    }

    //------------------------------------------------------------------------------------

    /**
     * 请求活动展示信息
     *
     * @param loadFeedbackResultAfter false 时只在第一次调用时请求，且已展示过的活动不再下发；
     *                                true 时不做这些限制
     */
    public void loadActivity(final boolean loadFeedbackResultAfter) {
        Logger.log("[getActivity] start");
        // For example, the first loadActivity(false) clears firstActivityLoad and sends the
        // request, a second loadActivity(false) returns here, and loadActivity(true) always sends
        // the request.
        if (!loadFeedbackResultAfter) {
            if (!firstActivityLoad) {
                return;
            }
            firstActivityLoad = false;
        }


        Logger.log("[getActivity] start 1");
        // The map step sits after observeOn, so its checks, the EventBus post and the
        // shown-activity check run on the main thread. Any exception thrown there reaches the
        // view's activity observer as an error.
        mModel.getActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<BaseJson<ActivityEntity>, ActivityEntity>() {
                    @Override
                    public ActivityEntity apply(BaseJson<ActivityEntity> baseJson) throws Exception {
                        Logger.log("[getActivity] [apply] start");

                        if (!baseJson.isSuccess()) {
                            throw new Exception(baseJson.getMessage());
                        }
                        if (baseJson.getData() == null) {
                            throw new Exception("数据为空");
                        }
                        Logger.log("[getActivity] [apply] start 1");

                        // The data is posted to TAG_ACTIVITY_LOADED subscribers before the
                        // already-shown check, so they receive it even when the view's observer
                        // gets an error instead.
                        EventBus.getDefault().post(baseJson.getData(), "TAG_ACTIVITY_LOADED");

                        if (!loadFeedbackResultAfter) {
                            // Only when the argument is false: an id that matches, ignoring case,
                            // the last one saved by AlbumUtils turns the result into an error, so
                            // the same activity is not delivered to the view twice.
                            String activityId = AlbumUtils.getLastActivityId(application);
                            if (baseJson.getData() != null
                                    && !TextUtils.isEmpty(activityId)
                                    && activityId.equalsIgnoreCase(baseJson.getData().getId())) {
                                throw new Exception("该活动已展示");
                            }
                        }
                        return baseJson.getData();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeActivityInfo());

    }


    public void checkUpdate() {
        // The model's response is held for 2 seconds before it reaches the main thread; the delay
        // operator does not hold back an error.
        mModel.loadUpdateInfo()
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<UpdateInfoEntity>>() {
                    // The callback is fetched once, when this observer is created inside
                    // checkUpdate, and every event below goes to it.
                    UpdateContract2.UpdateCallback callback = mRootView.updateCallback();

                    @Override
                    public void onNext(BaseJson<UpdateInfoEntity> updateInfoEntity) {
                        // The raw response is forwarded first, before any checks, so the callback
                        // sees it even when the result is then reported as an error or as no
                        // update.
                        callback.onNext(updateInfoEntity);

                        if (updateInfoEntity == null) {
                            callback.onError(new Exception("检测更新失败!"));
                            return;
                        }

                        if (updateInfoEntity.getData() == null) {
                            // 最新版本
                            callback.onNoUpdate();
                            return;
                        }

                        UpdateInfoEntity infoEntity = updateInfoEntity.getData();
                        // No data, or a version code of 701 or lower, means no update. A higher
                        // code reports an update only when isAvailable is true; otherwise onNext
                        // and onComplete are the only calls made. For example, code 702 with
                        // isAvailable false triggers no update-specific call.
                        if (infoEntity.getVersionCode() <= 701) {
                            callback.onNoUpdate();
                        } else if (infoEntity.isAvailable()) {
                            callback.onUpdateAvailable(infoEntity);
                        }
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }
                });

    }

    //------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        // References are dropped after the base cleanup. Code here that reads application or
        // appManager, such as the template copy or message handling, must not run after this.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
