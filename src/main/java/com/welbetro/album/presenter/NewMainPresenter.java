/*
 * Drives the home screen. On first lifecycle creation it starts a one-second ticker that turns
 * stored voucher and price-difference deadlines into countdown updates for the view. It also gates
 * storage-dependent work behind the write-storage permission: checkStoragePermission either asks
 * for the permission (at most once per 48 hours, with an explanatory overlay after a short delay)
 * or goes straight to onStoragePermissionReady. That method starts person scanning, the
 * material-source dialog, data loading and the one-time template copy. The presenter also replays
 * pending push or quick-tool messages and answers event-bus requests to unlock photo recovery,
 * either directly for VIP users or through an unlock dialog.
 */
package com.welbetro.album.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.ContextRequestCounter;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.TemplateCopyUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.PaidDifferPrice;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.PushActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ESDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.message.entity.UMessage;
import com.welbetro.album.entity.MaterialSourceData;
import com.welbetro.album.ui.dialogfragment.MaterialSourceDialogFragment;

import app.mvp.contract.HomeContract;
import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity-scoped presenter. The model supplies home data and update info; the view supplies
 * permissions, the host activity and the observers that receive results.
 */
@ActivityScope
public class NewMainPresenter extends BasePresenter<HomeContract.HomeModel2, HomeContract.HomeView> implements HomeContract.HomeCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    /**
     * Guards the template copy in initAfterStoragePermission so it runs at most once for this
     * presenter instance, even if permission becomes ready several times.
     */
    boolean scanStarted = false;
    /**
     * Overlay shown while the system permission prompt is up. It is kept so
     * onStoragePermissionReady can dismiss it, and set back to null once dismissed.
     */
    ESDialogFragment esDialog;
    /**
     * Set once onStoragePermissionReady has run for the current ask, so the delayed overlay is not
     * shown after the flow has already moved on.
     */
    private boolean storagePermissionReady = false;

    @Inject
    public NewMainPresenter(HomeContract.HomeModel2 model, HomeContract.HomeView rootView) {
        super(model, rootView);
    }

    private void callSystemExternalStoragePopupWindow() {
        Logger.debug("[callSystemExternalStoragePopupWindow] start");
        // All three outcomes (granted, denied, denied with never ask again) end in
        // onStoragePermissionReady, so the rest of startup proceeds whether or not the user grants
        // access. Only success also posts an album refresh on the event bus.
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                onStoragePermissionReady();
            }

            @Override
            public void onRequestPermissionFailure(List<String> list) {
                onStoragePermissionReady();
            }

            @Override
            public void onRequestPermissionSuccess() {
                // Posted before onStoragePermissionReady so album listeners refresh with the newly
                // readable storage.
                EventBus.getDefault().post(0, "TAG_ALBUM_UPDATE");
                onStoragePermissionReady();
            }
        }, mRootView.getPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Entry point of the permission flow. If permission is granted it goes straight to ready;
     * otherwise the stored time of the last prompt decides. No record (0) or a prompt at least 48
     * hours ago prompts again, and anything newer skips the prompt and proceeds as ready. Any
     * exception also falls through to ready, so startup does not stop here.
     */
    public void checkStoragePermission() {
        Logger.debug("[checkStoragePermission] start");
        try {

                boolean isGranted = mRootView.getPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Logger.info("[checkStoragePermission] granted:%s", isGranted);
                if (isGranted) {
                    onStoragePermissionReady();
                } else {
                    long time = getExternalStorageTime();
                    Logger.info("[checkStoragePermission] time:%s", time);
                    if (time == 0) {// 没记录过
                        showExternalStoragePopupWindow();
                    } else {
                        // 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int before being
                        // widened for the long subtraction. For example, a prompt stored 50 hours
                        // ago passes and prompts again, while one from 10 hours ago does not.
                        if (System.currentTimeMillis() - time >= 48 * 60 * 60 * 1000) { // 超过48小时
                            Logger.debug("[checkStoragePermission] time > 24h");
                            showExternalStoragePopupWindow();
                        } else {
                            Logger.debug("[checkStoragePermission] time < 24h");
                            onStoragePermissionReady();
                        }
                    }
                }

        } catch (Exception e) {
            Logger.error("[checkStoragePermission]", e);
            onStoragePermissionReady();
        }
    }

    /**
     * 获取外部存储权限上次悬浮框显示时间
     */
    private long getExternalStorageTime() {
        // Reads the device-data entry written by saveExternalStorageTime. An absent entry maps to
        // 0, which checkStoragePermission treats as never prompted; a present entry is cast to
        // Long, the type saveExternalStorageTime stores.
        Object obj = com.jess.arms.utils.DataHelper.getDeviceData(application, "KEY_TIME_EXTERNAL_STORAGE");
        if (obj == null) {
            return 0;
        }
        return (Long) obj;
    }

    // 设置获取存储权限悬浮框显示时间
    private void saveExternalStorageTime() {
        // Stamped when the prompt is requested, not when it is answered, so the 48-hour window
        // counts from the ask.
        com.jess.arms.utils.DataHelper.saveDeviceData(application, "KEY_TIME_EXTERNAL_STORAGE", System.currentTimeMillis());
    }

    private void showExternalStoragePopupWindow() {

        Logger.debug( "showExternalStoragePopupWindow start");

        // Reset before requesting, so that a ready signal from this request arriving within the
        // 500 ms delay suppresses the overlay.
        storagePermissionReady = false;
        callSystemExternalStoragePopupWindow();
        saveExternalStorageTime();
        // The overlay appears only if, 500 ms later, the flow is still waiting, the activity is
        // neither destroyed nor finishing, and permission is still not granted. A quick answer or
        // a closed screen therefore shows nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!storagePermissionReady && !mRootView.getActivity().isDestroyed() && !mRootView.getActivity().isFinishing() && !mRootView.getPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    esDialog = new ESDialogFragment();
                    esDialog.showInActivity(mRootView.getActivity());
                }
            }
        }, 500);

        Logger.debug( "showExternalStoragePopupWindow end");
    }

    /**
     * Replays a push message left for the home screen. A raw body saved in PushActivity takes
     * priority over UmengLifecycles.pendingMessage, and each source is cleared after reading so
     * the same message is not handled twice. Reading runs on the io scheduler and handling on the
     * main thread, bound to the view's lifecycle.
     */
    public void handleUMessage() {
        Observable.create(new ObservableOnSubscribe<UMessage>() {
            @Override
            public void subscribe(ObservableEmitter<UMessage> e) throws Exception {
                String lastPushBody = PushActivity.lastPushBody;
                if (!TextUtils.isEmpty(lastPushBody)) {
                    try {
                        JSONObject jsonObject = new JSONObject(lastPushBody);
                        UMessage msg = new UMessage(jsonObject);
                        Logger.debug("[MainPresenter] [handleUMessage] json转换成功");
                        // Marks the rebuilt message as clicked before it is passed on.
                        msg.clickOrDismiss = true;
                        e.onNext(msg);
                    } catch (Exception exception) {
                        Logger.info("[MainPresenter] [handleUMessage] 处理消息异常: %s", exception.getMessage());
                    }
                    // Cleared even when parsing failed, so a bad body is dropped rather than
                    // retried on every call.
                    PushActivity.lastPushBody = null;
                } else if (UmengLifecycles.pendingMessage != null) {
                    try {
                        Logger.debug("[MainPresenter] [handleUMessage] online json转换成功");
                        e.onNext(UmengLifecycles.pendingMessage);
                    } catch (Exception exception) {
                        Logger.info("[MainPresenter] [handleUMessage] online 处理消息异常: %s", exception.getMessage());
                    }
                    UmengLifecycles.pendingMessage = null;
                }
                // Completes whether or not a message was emitted, so the stream carries zero or
                // one item.
                e.onComplete();
            }
        }).compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UMessage>() {
                    @Override
                    public void onNext(@NonNull UMessage msg) {
                        super.onNext(msg);
                        Logger.debug("[MainPresenter] [handleUMessage] [onNext] :" + msg);
                        // A message whose after_open is go_app only opens the app, which has
                        // already happened, so nothing more is done.
                        if (TextUtils.equals("go_app", msg.after_open)) {
                            return;
                        }
                        // Handled against the current top activity rather than the view's own
                        // activity.
                        MessageHandlerManager.handleMessage(NewMainPresenter.this.appManager.getTopActivity(), msg);
                        Logger.info("[MainPresenter] [handleUMessage] 消息处理完毕 : %s", msg.display_type);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        Logger.debug("[MainPresenter] [handleUMessage] [onError] ");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        Logger.debug("[MainPresenter] [handleUMessage] [onSubscribe] ");
                    }
                });
        // Quick-tool notification titles are handled synchronously on the calling thread,
        // independent of the push stream above. The title is then reset to empty so it is handled
        // once.
        if (!TextUtils.isEmpty(QuickToolNotifier.title)) {
            MessageHandlerManager.handleMessage(appManager.getTopActivity(), QuickToolNotifier.title);
            Logger.info("[MainPresenter] [handleNotification] 消息处理完毕 : %s", QuickToolNotifier.title);
            QuickToolNotifier.title = "";
        }
    }

    /**
     * Event-bus hook that lets other components trigger a replay; the int payload is ignored.
     */
    @Subscriber(tag = "tag_handle_message")
    public void handleUMessageEvent(int msg) {
        handleUMessage();
    }

    /**
     * Starts the countdown ticker when the lifecycle owner is created; the ticker itself is
     * disposed on the activity's DESTROY event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @SuppressLint("CheckResult")
    void onCreate() {
        startCountdownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base presenter has cleaned up.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Common continuation of every permission path. It sets storagePermissionReady first so a
     * pending delayed overlay stays hidden. It then starts person scanning, the material-source
     * dialog and, on MainActivity, the weekly download check, and dismisses any overlay already
     * showing. Finally it schedules loadData(false) one second later and starts the background
     * template copy.
     */
    public void onStoragePermissionReady() {

        storagePermissionReady = true;
        // 启动人物相册扫描
        PersonScanManager.getInstance().startScan();

        // 显示素材源弹窗
        showMaterialSourceDialog();
        if (mRootView.getActivity() instanceof MainActivity)
            ((MainActivity) mRootView.getActivity()).checkDownloadWeek();

        // The isShowing2 check skips an overlay that was created but is not showing. The field is
        // nulled so a later call does not touch it again.
        if (esDialog != null && esDialog.isShowing2()) {
            esDialog.dismiss();
            esDialog = null;
        }
        // A Handler built without a Looper binds to the calling thread's looper, so loadData runs
        // on the thread that called onStoragePermissionReady, one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 1000);

        initAfterStoragePermission();
    }
    /**
     * Runs on the io scheduler. Without write permission it returns before setting scanStarted, so
     * a later call can still copy once permission exists. Otherwise it sets scanStarted and copies
     * the cutout templates through TemplateCopyUtils.
     */
    public void initAfterStoragePermission() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                boolean permissionWrite = mRootView.getPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (!permissionWrite) {
                    return;
                }

                // 只执行一次
                if (scanStarted)
                    return;
                scanStarted = true;
                TemplateCopyUtils.copyCutoutTemplate(application);

            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    @Subscriber(tag = "recover_photo_success")
    public void recoverPhotoSuccess(int msg) {
        // Reports task id 4 as done whenever a photo recovery succeeds.
        AlbumNetUtil.reportTaskDone(application, 4);
    }

    /**
     * Answers an unlock request for photo recovery. If checkAndOpenVip reports the feature open,
     * request_unlock_success is posted back with the same requestCode so the requester can match
     * it. A closed result or a failure shows the unlock dialog instead.
     */
    @Subscriber(tag = "request_unlock_function")
    public void requestUnlockFunction(final int requestCode) {
        AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                if (open) {
                    EventBus.getDefault().post(requestCode, "request_unlock_success");
                } else {
                    showUnlockDialog();
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                showUnlockDialog();
            }

            /**
             * 点击照片恢复时弹出的充值弹窗
             */
            private void showUnlockDialog() {
                // Builds the VIP and reward-ad unlock dialog on the current top activity. The
                // action listener only forwards button events to UnlockActions and analytics. The
                // result listener posts the same success event as the direct VIP path, or shows a
                // failure toast.
                UnlockDialogFragment.newInstance()
                        .setAdCodes(AdPlacementIds.PHOTO_RECOVERY_REWARD_IDS)
                        .setTitle("开通VIP会员,享受多重特权")
                        .setShowVip(true)
                        .setShowAd(true)
                        .setVipUnlockArgs("照片恢复", "照片恢复")
                        .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                            @Override
                            public void onResumed() {
                                EventTracker.onEvent(application, "payment_popup_show", "feature_name", "照片恢复");
                            }

                            @Override
                            public void onAdUnlock() {
                                EventTracker.onEventInternal("照片恢复激励弹窗点击主按钮",
                                        application, "photo_recovery_reward_dialog_btn_click");
                            }

                            @Override
                            public void onCancel() {
                                UnlockActions.onUnlockFailed(this);
                            }

                            @Override
                            public void onVipUnlock() {
                                UnlockActions.onUnlockDismissed(this);
                            }

                            @Override
                            public void onReset() {
                                UnlockActions.onUnlockRetry(this);
                            }

                            @Override
                            public void onClose() {
                                UnlockActions.onUnlockCancel(this);
                            }

                            @Override
                            public void onBuy() {
                                UnlockActions.onUnlockSuccess(this);
                            }
                        })
                        .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                            @Override
                            public void onUnlocked(boolean success) {
                                // requestCode is captured from the outer call, so a dialog unlock
                                // reaches the same subscriber as a direct VIP unlock.
                                if (success)
                                    EventBus.getDefault().post(requestCode, "request_unlock_success");
                                else ToastUtil.showToast(com.jess.arms.integration.AppManager.getAppManager().getTopActivity(), "解锁失败");
                            }
                        })
                        .showSafely(com.jess.arms.integration.AppManager.getAppManager().getTopActivity());
                // Tracks the dialog display right after showSafely is called, using the top
                // activity as context.
                EventTracker.onEventInternal("照片恢复激励弹窗展示",
                        com.jess.arms.integration.AppManager.getAppManager().getTopActivity(), "photo_recovery_reward_dialog_show");
            }
        });
    }

    /**
     * 素材源弹窗展示
     */
    public void showMaterialSourceDialog() {
        // Shows the material-source dialog at most once. A stored SP_MATERIAL_SOURCE_SHOW value
        // marks it as already shown, and only the default of -1 (or any negative value) lets the
        // saved data through. Reading runs on io and display happens on the main thread.
        Observable.create(emitter -> {
            long loginTime = SpUtils.getInstance().getLongOrDefault("SP_MATERIAL_SOURCE_SHOW", -1);  //素材源弹过了的话，就不弹
            if (loginTime < 0) {
                MaterialSourceData data = SpUtils.getInstance().getObject("KEY_MATERIAL_SOURCE_DATA", MaterialSourceData.class);
                // Missing data completes the stream without an item, so no dialog is shown.
                if (data != null)
                    emitter.onNext(data);
                emitter.onComplete();
            }
        }).compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object e) {
                        super.onNext(e);
                        if (e instanceof MaterialSourceData) {
                            MaterialSourceData data = (MaterialSourceData) e;
                            FragmentActivity activity = NewMainPresenter.this.mRootView.getActivity();
                            // Shown only on a live MainActivity that ContextRequestCounter reports
                            // idle. Otherwise the item is dropped, and this call does not retry.
                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && activity instanceof MainActivity && ContextRequestCounter.getInstance().isIdle(activity)) {
                                MaterialSourceDialogFragment materialSourceDialogFragment = MaterialSourceDialogFragment.newInstance(data);
                                materialSourceDialogFragment.showFragment(activity);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadData(boolean isForceUpdate) {
        // Skips the request when mModel is null. isForceUpdate passes to the model unchanged, and
        // results reach the view's activity observer on the main thread, disposed with the view's
        // lifecycle.
        if (mModel == null)
            return;

        mModel.loadData(isForceUpdate)  //返回可观察对象
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))  // 断开view的生命周期
                .subscribe(mRootView.getActivityObserver());
    }

    @Override
    public void onUpdateChecked() {
        // Same threading and lifecycle binding as loadData, with results delivered to the view's
        // update observer.
        mModel.loadUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))  // 断开view的生命周期
                .subscribe(mRootView.getUpdateObserver());
    }



    /**
     * Snapshot built once per tick: the remaining time split into hours, minutes and seconds, the
     * offer amount, and which offer applies. When no offer is active, a new instance keeps
     * TYPE_DEFAULT with zero time, which the subscriber treats as the end of the countdown.
     */
    public static class CountdownInfo {

        /**
         * Offer kinds: price difference, voucher, no active offer (the default), and a VIP user
         * who needs no countdown.
         */
        public static final int TYPE_DIFFER_PRICE = 1;
        public static final int TYPE_VOUCHER = 2;
        public static final int TYPE_DEFAULT = 3;
        public static final int TYPE_VIP = 4;
        private int hours;
        private int minutes;
        private int seconds;
        private float price;
        private int type = TYPE_DEFAULT;

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public float getPrice() {
            return price;
        }

        public int getSeconds() {
            return seconds;
        }

        public int getType() {
            return type;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Ticks every second, starting one second after subscription, until the activity is destroyed.
     * On each tick, the io scheduler reads the keep-stay coupon and the stored price-difference
     * record and maps them to a CountdownInfo, which is delivered on the main thread.
     */
    private void startCountdownTimer() {
        // 每秒计算一次优惠倒计时

        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, CountdownInfo>() {
                    @Override
                    public CountdownInfo apply(@NonNull Long aLong) throws Exception {
                        CountdownInfo info = new CountdownInfo();
                        long downloadTime = System.currentTimeMillis();
                        KeepStayEntity keepStayCoupon = AlbumUtils.getKeepStayCoupon();
                        KeepStayEntity.Retain keepStay = null;
                        if (keepStayCoupon != null) {
                            keepStay = keepStayCoupon.getRetain();
                        }
                        // VIP users skip both offers and get TYPE_VIP. For other users an
                        // unexpired voucher takes priority, and the price-difference offer is read
                        // only when there is no live voucher.
                        if (!AlbumUtils.isLongVip()) {

                            if (keepStay != null && keepStay.getVoucherEndTime() > downloadTime) {
                                long restTime = keepStay.getVoucherEndTime() - downloadTime;
                                restTime = restTime / 1000;

                                // Splitting the remaining time: 3,725,000 ms becomes 3725 s, so
                                // hour is 1, minute is (3725 - 3600) / 60 = 2, and second is 3725
                                // - 3600 - 120 = 5. Integer division drops leftover milliseconds.
                                int hour = (int) (restTime / 60 / 60);
                                int minute = (int) ((restTime - hour * 3600) / 60);
                                int second = (int) (restTime - hour * 3600 - minute * 60);
                                info.setHours(hour);
                                info.setMinutes(minute);
                                info.setSeconds(second);
                                info.setPrice(keepStay.getVoucherDiscount());
                                info.setType(CountdownInfo.TYPE_VOUCHER);
                            } else {

                                PaidDifferPrice paidDifferPrice = SpUtils.getInstance().getObject("SP_ITEM_DIFFER_PRICE", PaidDifferPrice.class);
                                if (paidDifferPrice != null) {
                                    // 计算出倒计时，
                                    long endTime = paidDifferPrice.getStartTime() + 10 * 60 * 1000;
                                    // endTime is the stored start plus 10 minutes (600,000 ms).
                                    // For example, a start 7 min 30 s ago leaves 150 s, shown as
                                    // 0:02:30. Once it has passed, the info stays TYPE_DEFAULT.
                                    if (endTime > downloadTime) {
                                        long restTime = endTime - downloadTime;
                                        restTime = restTime / 1000;

                                        int hour = (int) (restTime / 60 / 60);
                                        int minute = (int) ((restTime - hour * 3600) / 60);
                                        int second = (int) (restTime - hour * 3600 - minute * 60);
                                        info.setHours(hour);
                                        info.setMinutes(minute);
                                        info.setSeconds(second);
                                        info.setPrice(paidDifferPrice.getDifferPrice());
                                        info.setType(CountdownInfo.TYPE_DIFFER_PRICE);
                                    }
                                }
                            }
                        } else {
                            info.setType(CountdownInfo.TYPE_VIP);
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CountdownInfo>() {

                    @Override
                    public void onNext(@NonNull CountdownInfo info) {
                        super.onNext(info);

                        // Routes each tick by type. Price-difference and voucher countdowns go to
                        // separate view methods with their amount, VIP calls checkUpdate, and the
                        // default type dismisses the countdown dialog.
                        if (info.getType() == CountdownInfo.TYPE_DIFFER_PRICE) {// 差价优惠
                            NewMainPresenter.this.mRootView.showDownloadProgress(info.getHours(), info.getMinutes(), info.getSeconds(), info.getPrice());
                        } else if (info.getType() == CountdownInfo.TYPE_VOUCHER) {// 红包优惠
                            NewMainPresenter.this.mRootView.showUpdateProgress(info.getHours(), info.getMinutes(), info.getSeconds(), info.getPrice());
                        } else if (info.getType() == CountdownInfo.TYPE_VIP) {
                            NewMainPresenter.this.mRootView.checkUpdate();
                        } else {
                            // 结束倒计时
                            NewMainPresenter.this.mRootView.dismissUpdateDialog();
                        }
                    }
                });


    }

}
