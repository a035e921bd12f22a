/*
 * Base activity for the app's MVP screens. It ties a loading dialog, tracked dialog fragments, ad
 * slots and an optional connectivity receiver to the activity lifecycle, and posts each lifecycle
 * step on the default EventBus under an activity_lifecycle_ tag. A stopped flag is set in onStop
 * and onSaveInstanceState and cleared in onCreate, onStart and onResume; while it is set, back and
 * key presses are swallowed. Subclasses choose a status-bar style through getBarStyle and opt into
 * network callbacks through shouldRegisterNetworkReceiver. setWallpaperWithFinish loads an image
 * on an IO thread, hands it to LiveWallpaperView, then either refreshes the running live wallpaper
 * or opens the system picker, whose result returns in onActivityResult.
 */
package com.seldeno.picent.app.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.receiver.NetworkStateReceiver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.WallpaperHelper;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.WallpaperModel;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.widget.LiveWallpaperView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * P is the presenter type that BaseAlbumActivityMembersInjector stores through
 * BaseActivity_MembersInjector. The MVP view and network-listener callbacks get empty or minimal
 * defaults here for subclasses to override.
 */
@Deprecated
public abstract class BaseAlbumActivity<P extends com.jess.arms.mvp.IPresenter> extends BaseActivity<P>
        implements com.jess.arms.mvp.IView, NetworkStateReceiver.NetworkChangeListener {
    /**
     * 浅色
     */
    protected final int BAR_STYLE_LIGHT = 0;
    /**
     * 状态栏透明，深色字体，不适配系统窗口
     */
    protected final int BAR_STYLE_STATUS_NO_FIT = 8;
    /**
     * 深色
     */
    protected final int BAR_STYLE_DARK = 1;
    /**
     * 状态栏透明
     */
    protected final int BAR_STYLE_TRANSPARENT_STATUS = 2;
    /**
     * 隐藏状体栏
     */
    protected final int BAR_STYLE_HIDE_STATUS = 3;
    /**
     * 导航栏全透明
     */
    protected final int BAR_STYLE_TRANSPARENT_NAV = 4;
    /**
     * 隐藏导航栏
     */
    protected final int BAR_STYLE_HIDE_NAV = 5;
    /**
     * 状体栏、导航栏全透明
     */
    protected final int BAR_STYLE_TRANSPARENT = 6;
    /**
     * 隐藏状体栏、导航栏
     */
    protected final int BAR_STYLE_HIDE = 7;
    /**
     * 状态栏透明，深色字体
     */
    protected final int BAR_STYLE_DARK_TRANSPARENT = 9;
    /**
     * 状态栏高度
     */
    protected int statusBarHeight;

    /**
     * Ad slots registered through addAd. finish reports each slot's current ad as closed, onPause
     * and onResume pause and resume them, and onDestroy destroys them. finish and onDestroy lock
     * on this list while walking it.
     */
    private List<AdSlot2> ads = new ArrayList<>();
    /**
     * True from onStop or onSaveInstanceState until the next onCreate, onStart or onResume. While
     * true, onBackPressed and onKeyDown drop the event, so default back handling does not run
     * after state has been saved.
     */
    private boolean stopped;
    /**
     * Dialogs registered with addDialog and removed with removeDialog; any still listed are
     * dismissed at the start of onDestroy.
     */
    private final List<BaseAlbumDialogFragment<?>> dialogs = new ArrayList<>();

    /**
     * Created lazily by the first showLoading and reused afterwards; hideLoading does nothing
     * while it is still null.
     */
    LoadingDialogFragment loadingDialog;

    /*设置壁纸*/
    public static final int REQUEST_SET_WALLPAPER = 0x0FFF;
    /**
     * Static, so it outlives any single activity instance. It is set only when the picker is
     * opened on a first-ever display (lastShowTime == -1), and onActivityResult reads and clears
     * it so that one picker result is tracked only once.
     */
    public static boolean wallpaperSettingPending = false;

    /**
     * 网络监听广播
     */
    private NetworkStateReceiver networkReceiver;

    private void dismissDialogs() {
        // Iterates over a copy, so the loop is unaffected if a dialog calls removeDialog on itself
        // while being dismissed.
        for (BaseAlbumDialogFragment<?> dialog : new ArrayList<>(dialogs)) {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        // Skips when no loading dialog was ever created or the fragment manager is already
        // destroyed, because pending transactions can no longer run there.
        if (null != loadingDialog && !getSupportFragmentManager().isDestroyed()) {
            // Flushes a show that showLoading may have only queued, so isAdded is accurate and a
            // just-requested dialog can still be dismissed.
            getSupportFragmentManager().executePendingTransactions();
            if (loadingDialog.isAdded()) {
                // State-loss dismissal lets hiding work even after onSaveInstanceState has run.
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After the activity is marked finishing, each non-null slot gets onAdClose with its
        // current ad.
        synchronized (ads) {
            for (AdSlot2 ad : ads) {
                if (null != ad) {
                    ad.onAdClose(ad.getCurrentAd());
                }
            }
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Creates the loading dialog once and reuses it. It is not shown a second time while it is
     * already added.
     */
    @Override
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialogFragment.newInstance("请稍等");
        }
        // Flushes queued transactions so isAdded also counts a show that is still pending, keeping
        // the same fragment from being added twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), null);
        }
    }

    public void addDialog(BaseAlbumDialogFragment<?> dialog) {
        dialogs.add(dialog);
    }

    public void addAd(AdSlot2 ad) {
        if (null == ads) {
            ads = new ArrayList<>();
        }

        // Null slots are never stored, so the lifecycle loops only receive real slots added
        // through this method.
        if (null != ad) {
            ads.add(ad);
        }
    }


    /**
     * Handles a login result posted under tag_weixin_login_result. A UserInfoEntity counts as
     * success; an Integer or a Throwable counts as failure; any other type is ignored. The Integer
     * 1 is logged as the user closing login, and any other integer as a callback failure.
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object login) {
        if (login instanceof UserInfoEntity) {
            // 登录成功
            onLoginSuccess((UserInfoEntity) login);
        } else if (login instanceof Integer) {
            if ((Integer) login == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            // 登录失败
            onLoginFailed();
        } else if (login instanceof Throwable) {
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            onLoginFailed();
        }
    }

    /**
     * Returns true at once when a user is logged in. Otherwise it opens the login dialog, passing
     * from as its parameter, and returns false so the caller stops the action.
     */
    protected boolean requireLogin(String from) {
        if (AlbumUtils.isLoggedIn()) {
            return true;
        }
        LoginDialogFragment.newInstanceWithParam(from).showDialog(this, "立即登录", "使用该功能需要登录");
        return false;
    }

    /**
     * Hook that loginResult calls on success; subclasses override it to continue the action that
     * needed login.
     */
    protected void onLoginSuccess(UserInfoEntity user) {
        // no op
    }

    /**
     * Hook that loginResult calls on every failure kind: user closed, callback failure or request
     * error.
     */
    protected void onLoginFailed() {
        // no op
    }

    /**
     * needFinish only controls removeTransition; the activity finishes in both cases.
     */
    protected void finishAndNavigate(boolean needFinish) {
        finish();
        if (needFinish) {
            ActivityKt.removeTransition(this);
        }
    }

    /**
     * Returns the page title for analytics, or null when the title is empty or equals app_name, so
     * pages without their own title are not logged. Example: title "Album" with app_name "Album"
     * gives null. If the app_name lookup fails, appName stays null and any non-empty title is
     * returned.
     */
    protected String getPageTitle2() {
        CharSequence title = getTitle();
        String appName = null;
        try {
            appName = getResources().getString(R.string.app_name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(title) && !title.equals(appName)) {
            return title.toString();
        } else {
            return null;
        }
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    }

    @Override
    public void showMessage(String message) {
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void onNetworkChanged(int netWorkState) {
        // 网络连接监听，由子类来处理,参考NetworkStateReceiver
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the live-wallpaper picker request from setWallpaperWithFinish is handled. RESULT_OK
        // is tracked as success and any other code as failure, but only while
        // wallpaperSettingPending is set. The flag is then cleared, so later picker results go
        // untracked.
        if (requestCode == REQUEST_SET_WALLPAPER) {
            if (resultCode == RESULT_OK) {
                if (wallpaperSettingPending) {
                    EventTracker.onEvent(this, "launcher_wallpaper_page_setting_result", "result", "成功");
                }
            } else {
                if (wallpaperSettingPending) {
                    EventTracker.onEvent(this, "launcher_wallpaper_page_setting_result", "result", "失败");
                }
            }

            if (wallpaperSettingPending) {
                wallpaperSettingPending = false;
            }
        }
    }

    /**
     * 页面已停止或已保存状态时不处理返回键
     */
    @Override
    public void onBackPressed() {
        if (!stopped) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The create event and statusBarHeight are both ready before super.onCreate, so code
        // reached from super.onCreate can already read statusBarHeight.
        EventBus.getDefault().post(this, "activity_lifecycle_create");
        statusBarHeight = com.jess.arms.utils.DeviceUtils.getStatusBarHeight(this);
        // Falls back to the dp24 dimension when the device reports a height of 0.
        if (statusBarHeight == 0) statusBarHeight = (int) getResources().getDimension(R.dimen.dp24);
        super.onCreate(savedInstanceState);
        stopped = false;
        // Uses getBarStyle, which defaults to BAR_STYLE_LIGHT and is the only thing a subclass
        // needs to override to change the bars.
        applyStatusBarStyle();
        String title = getPageTitle2();
        // Page-view events are sent only for pages with their own title; onDestroy applies the
        // same rule, so start and end events pair up.
        if (null != title) {
            SensorsProxy.logVerbose(title, "pageViewOver");
            SensorsProxy.logInfo(title, "pageView", "page_title", title, "page_url", getLocalClassName());
        }
        // The receiver is registered only when a subclass opts in; onDestroy unregisters it only
        // if it was created.
        if (shouldRegisterNetworkReceiver()) {
            registerNetworkReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Tracked dialogs are dismissed before super.onDestroy runs.
        dismissDialogs();
        super.onDestroy();
        // Slots added through addAd are never null, so each one is destroyed directly.
        synchronized (ads) {
            for (AdSlot2 ad : ads) {
                ad.destroy();
            }
        }
        String title = getPageTitle2();
        if (null != title) {
            SensorsProxy.logDebug(title, "pageViewOver", "page_title", title, "page_url", getLocalClassName());
        }
        EventBus.getDefault().post(this, "activity_lifecycle_destroy");
        // 注销广播
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While stopped, every key is reported as handled, so default key handling, including
        // back, does not run.
        if (!stopped) return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, but the item is still passed to super and
        // tracked afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean b = super.onOptionsItemSelected(item);
        // Analytics tracking runs after normal handling and does not change the returned result.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return b;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ad slots pause here and resume in onResume, so they stay in step with the activity's
        // visibility.
        for (AdSlot2 ad : ads) {
            ad.pause();
        }
        EventBus.getDefault().post(this, "activity_lifecycle_pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(this, "activity_lifecycle_restart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any stopped state that onSaveInstanceState left without a following onStop.
        stopped = false;
        for (AdSlot2 ad : ads) {
            ad.resume();
        }
        EventBus.getDefault().post(this, "activity_lifecycle_resume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // On HONEYCOMB and later, saving state marks the activity stopped, so back and key presses
        // are ignored until it is started or resumed again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            stopped = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        EventBus.getDefault().post(this, "activity_lifecycle_start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        EventBus.getDefault().post(this, "activity_lifecycle_stop");
    }


    // 设置状态栏背景色
    protected void applyStatusBarStyle() {
        // Values with no matching case reach default, and this method leaves the bars unchanged.
        switch (getBarStyle()) {
            case BAR_STYLE_LIGHT:
                // Light: white status bar with dark icons, with content fitted below the system
                // bars.
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.15f)//默认深色字体
                        .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                        .statusBarColor("#ffffff")
                        .init();
                break;
            // Dark: black status bar with light icons, fitted like the light style.
            case BAR_STYLE_DARK:
                ImmersionBar.with(this)
                        .statusBarDarkFont(false, 0.15f)
                        .fitsSystemWindows(true)
                        .statusBarColor("#000000")
                        .init();
                break;
            case BAR_STYLE_TRANSPARENT_STATUS:
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .init();
                break;
            case BAR_STYLE_HIDE_STATUS:
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
                break;
            case BAR_STYLE_TRANSPARENT_NAV:
                ImmersionBar.with(this)
                        .transparentNavigationBar()
                        .init();
                break;
            case BAR_STYLE_HIDE_NAV:
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .init();
                break;
            case BAR_STYLE_TRANSPARENT:
                ImmersionBar.with(this)
                        .transparentBar()
                        .init();
                break;
            case BAR_STYLE_HIDE:
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
                break;
            // Fully transparent status bar with dark icons and no window fitting, so content draws
            // beneath the status bar; statusBarHeight is available to offset it.
            case BAR_STYLE_STATUS_NO_FIT:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.15f)//默认深色字体
                        .fitsSystemWindows(false)
                        .statusBarColor("#00ffffff")
                        .init();
                break;
            // Dark icons over a transparent status bar, without the explicit
            // fitsSystemWindows(false) of BAR_STYLE_STATUS_NO_FIT.
            case BAR_STYLE_DARK_TRANSPARENT:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.15f)
                        .transparentStatusBar()
                        .init();
                break;
            default:
                break;

        }
    }

    // 状态栏样式，默认浅色
    protected int getBarStyle() {
        // Subclasses override this to return one of the BAR_STYLE_ constants.
        return BAR_STYLE_LIGHT;
    }

    /**
     * Removing a dialog that was never added leaves the list unchanged.
     */
    public void removeDialog(BaseAlbumDialogFragment<?> dialog) {
        dialogs.remove(dialog);
    }

    /**
     * Same as setWallpaperWithFinish with needFinish false, so this activity stays open
     * afterwards.
     */
    public boolean setWallpaper(boolean refresh, String url) {
        return setWallpaperWithFinish(refresh, url, false);
    }

    /**
     * Returns false, doing nothing, when the device needs no workaround, or when refresh is true
     * and either wallpaper_setting is unset or today's limit is reached. Otherwise it starts an
     * asynchronous load and returns true before the load completes. With refresh false the daily
     * limit and counter are skipped. needFinish makes a success while the wallpaper is already
     * running, or any load error, open MainActivity2 and finish this activity.
     */
    public boolean setWallpaperWithFinish(boolean refresh, String url, final boolean needFinish) {
        lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] start");

        if (!WallpaperHelper.needsWallpaperWorkaround()) {
            return false;
        }

        // The code treats -1 in either value as never saved: a count of -1 becomes 0, and a
        // lastShowTime of -1 later triggers first-display tracking.
        final long lastShowTime = PreferenceUtils.getLong(BaseAlbumActivity.this, "key_last_show_set_wallpaper_time");
        long count = PreferenceUtils.getLong(BaseAlbumActivity.this, "key_today_show_set_wallpaper_count");

        if (refresh) {
            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 符合设备条件");
            // A last show on another day resets the count. Example, with a limit of 2: count 2
            // saved today returns false; count 2 saved yesterday resets to 0, becomes 1, is saved,
            // and the load proceeds.
            if (!DateTimeUtils.isToday2(lastShowTime)) {
                lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 非当日,清空");
                count = 0;
            } else {
                if (count == -1) {
                    lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 首次进入");
                    count = 0;
                }
            }
            if (null == AppGlobals.commonConfig || null == AppGlobals.commonConfig.getWallpaper_setting()) {
                lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 通用配置此项无配置则默认不展示");
                return false;
            }
            if (count >= AppGlobals.commonConfig.getWallpaper_setting().getCount()) {
                lib.log.core.Logger.i("[BaseAlbumActivity] [setWallpaper] 当日超出次数限制,后台配置count:%s", AppGlobals.commonConfig.getWallpaper_setting().getCount());
                return false;
            }

            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] time:" + lastShowTime);
            // count is incremented inside this log call, and the incremented value is what the
            // next lines save with the current time.
            lib.log.core.Logger.i("[BaseAlbumActivity] [setWallpaper] 今日第%s次进入", ++count);
            // Saving the time here means lastShowTime reads -1 only on the first counted display.
            // The local lastShowTime captured above keeps the old value for the callbacks.
            PreferenceUtils.putLong(BaseAlbumActivity.this, "key_last_show_set_wallpaper_time", System.currentTimeMillis());
            PreferenceUtils.putLong(BaseAlbumActivity.this, "key_today_show_set_wallpaper_count", count);
        }

        // A non-empty url downloads the image to both draw and preview. With no url, the packaged
        // bg_wallpaper_setting image is only the preview, and the current system wallpaper from
        // WallpaperHelper is drawn.
        if (!TextUtils.isEmpty(url)) {
            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] url not null");
            Observable.create(new ObservableOnSubscribe<WallpaperModel>() {
                @Override
                public void subscribe(ObservableEmitter<WallpaperModel> emitter) throws Exception {
                    // Glide's blocking get() is fine here because subscribeOn(Schedulers.io())
                    // runs this off the main thread. The bitmap is center-cropped to screen size,
                    // and a failed load throws, which reaches onError.
                    Bitmap previewBitmap = com.bumptech.glide.Glide.with(BaseAlbumActivity.this)
                            .asBitmap().load(url).centerCrop()
                            .submit((int) com.jess.arms.utils.DeviceUtils.getScreenWidth(BaseAlbumActivity.this), (int) com.jess.arms.utils.DeviceUtils.getScreenHeight(BaseAlbumActivity.this))
                            .get();

                    WallpaperModel model = new WallpaperModel();
                    // One bitmap serves as both the drawn wallpaper and its preview.
                    model.setDrawBitmap(previewBitmap);
                    model.setPreviewBitmap(previewBitmap);

                    emitter.onNext(model);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<WallpaperModel>() {
                        @Override
                        public void onNext(WallpaperModel wallpaperModel) {
                            super.onNext(wallpaperModel);
                            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 图片资源设置成功");
                            // The model is stored before the running check, so both branches work
                            // with the new image.
                            LiveWallpaperView.setWallpaperModel(wallpaperModel);
                            // An active live wallpaper is refreshed by the tag_refresh_wallpaper
                            // event. Otherwise the system picker opens with REQUEST_SET_WALLPAPER,
                            // and its result returns in onActivityResult.
                            if (LiveWallpaperView.isLiveWallpaperRunning(BaseAlbumActivity.this)) {
                                lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 服务已在运行");
                                if (needFinish) {
                                    MainActivity2.start(BaseAlbumActivity.this);

                                    BaseAlbumActivity.this.finish();
                                }
                                // 刷新当前壁纸
                                EventBus.getDefault().post(1, "tag_refresh_wallpaper");
                                Toast.makeText(AlbumApplication.getInstance(), "设置成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a first-ever display is tracked and marks
                                // wallpaperSettingPending, so onActivityResult reports just that
                                // picker result.
                                if (lastShowTime == -1) {
                                    EventTracker.onEvent(BaseAlbumActivity.this, "launcher_wallpaper_page_show");
                                    wallpaperSettingPending = true;
                                }
                                WallpaperHelper.startLiveWallpaperPicker(BaseAlbumActivity.this.getApplication(), BaseAlbumActivity.this, REQUEST_SET_WALLPAPER);
                                WallpaperHelper.liveWallpaperFlag = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A load error shows nothing; with needFinish the user still goes to
                            // MainActivity2 and this activity finishes.
                            super.onError(e);
                            if (needFinish) {
                                MainActivity2.start(BaseAlbumActivity.this);

                                BaseAlbumActivity.this.finish();
                            }
                        }
                    });
        } else {
            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] url is null");
            Observable.create(new ObservableOnSubscribe<WallpaperModel>() {
                @Override
                public void subscribe(ObservableEmitter<WallpaperModel> emitter) throws Exception {
                    Bitmap previewBitmap = com.bumptech.glide.Glide.with(BaseAlbumActivity.this)
                            .asBitmap().load(R.raw.bg_wallpaper_setting).centerCrop()
                            .submit((int) com.jess.arms.utils.DeviceUtils.getScreenWidth(BaseAlbumActivity.this), (int) com.jess.arms.utils.DeviceUtils.getScreenHeight(BaseAlbumActivity.this))
                            .get();

                    WallpaperModel model = new WallpaperModel();
                    // Draws the current system wallpaper while the packaged image is only the
                    // preview.
                    model.setDrawBitmap(WallpaperHelper.getWallpaperBitmapSafely(BaseAlbumActivity.this));
                    model.setPreviewBitmap(previewBitmap);

                    emitter.onNext(model);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<WallpaperModel>() {
                        @Override
                        public void onNext(WallpaperModel wallpaperModel) {
                            super.onNext(wallpaperModel);
                            lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 图片资源设置成功");
                            LiveWallpaperView.setWallpaperModel(wallpaperModel);
                            // Same flow as the url branch, except that no success toast follows
                            // the refresh event.
                            if (LiveWallpaperView.isLiveWallpaperRunning(BaseAlbumActivity.this)) {
                                lib.log.core.Logger.debug("[BaseAlbumActivity] [setWallpaper] 服务已在运行");
                                if (needFinish) {
                                    MainActivity2.start(BaseAlbumActivity.this);

                                    BaseAlbumActivity.this.finish();
                                }
                                //发出刷新Event
                                EventBus.getDefault().post(1, "tag_refresh_wallpaper");

                            } else {
                                if (lastShowTime == -1) {
                                    EventTracker.onEvent(BaseAlbumActivity.this, "launcher_wallpaper_page_show");
                                    wallpaperSettingPending = true;
                                }
                                WallpaperHelper.startLiveWallpaperPicker(BaseAlbumActivity.this.getApplication(), BaseAlbumActivity.this, REQUEST_SET_WALLPAPER);
                                WallpaperHelper.liveWallpaperFlag = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (needFinish) {
                                MainActivity2.start(BaseAlbumActivity.this);

                                BaseAlbumActivity.this.finish();
                            }
                        }
                    });
        }
        // True means a load was started, not that the wallpaper was set; the outcome is handled in
        // the callbacks.
        return true;
    }

    /**
     * 是否注册网络监听广播
     */
    protected boolean shouldRegisterNetworkReceiver() {
        return false;
    }

    /**
     * Listens for CONNECTIVITY_ACTION with a receiver built around this activity, which implements
     * NetworkChangeListener.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Returns null here; subclasses that host a fragment can override this to expose it.
     */
    public Fragment getHostFragment() {
        return null;
    }
}
