/*
 * Runs the launch splash screen. initData starts the ad load, a UnionID request and an 8000 ms
 * force close. Every exit path (ad failure, ad close, countdown end or timeout) ends in
 * goToMainPage, which picks the next screen and finishes. initAd uses remote ad configs on a first
 * launch and local configs otherwise, where a flag in the first config can skip the ad for VIP
 * users. The force-close timer and the close-button countdown are kept in fields so goToMainPage,
 * onPause and onDestroy can cancel them, and onPause and onResume carry the force-close deadline
 * across a pause through forceCloseAt and pauseTime.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.next.common.commonutils.UnionIdUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.arch.common.ad.AdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.jess.arms.utils.RxLifecycleUtils;
import com.eldatix.unionid.UnionIdHttp;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welbetro.album.ui.activity.VipActivity3;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能：启动页广告页
 */
public class SplashAdActivity extends BaseAlbumActivity {
    /**
     * Container the ad layout is placed in; it is filled by the generated view binding and handed
     * to the ad builder in showSplashAd.
     */
    @BindView(R.id.vg_fullscreen_ad_container)
    ViewGroup mFlContainer;

    /**
     * Set true when the ad adapter reports the ad closed, and reset by goToMainPage; while it is
     * true, onPause stops the countdown and onResume leaves the page at once.
     */
    private boolean adShown;
    /**
     * Wall-clock time of the last onPause. It stays 0 until the first pause, so the onResume that
     * follows the first start does not schedule a second force close.
     */
    private long pauseTime;
    /**
     * Time in milliseconds at which the pending force close is due.
     */
    private long forceCloseAt;
    /**
     * Handles kept so a pending timer or countdown can be cancelled from goToMainPage, onPause and
     * onDestroy.
     */
    private Disposable forceCloseDisposable;
    private Disposable countdownDisposable;

    /**
     * Cancels the countdown if one is running; a null or already disposed handle is skipped, so
     * repeated calls do nothing more.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Same guard as disposeCountdown, applied to the force-close timer.
     */
    private void disposeForceClose() {
        if (forceCloseDisposable != null && !forceCloseDisposable.isDisposed()) {
            forceCloseDisposable.dispose();
        }
    }

    /**
     * 在指定毫秒数后强制关闭广告页
     *
     * @param delay 延迟毫秒数，不大于0时立即关闭
     */
    private void scheduleForceClose(int delay) {
        DebugLog.logInfo("[SplashAdActivity:112]:[forceClose]---> ", delay + "ms之后强制关闭开屏广告页");
        // A non-positive delay, such as a deadline that passed while the page was paused, leaves
        // the page right away without starting a timer.
        if (delay <= 0) {
            goToMainPage();
            return;
        }

        // Recorded before subscribing so onResume can work out the time left; for example, a delay
        // of 8000 scheduled at time T gives forceCloseAt = T + 8000.
        forceCloseAt = System.currentTimeMillis() + delay;
        // The timer waits on an io thread and delivers on the main thread, where navigation
        // happens; the DESTROY binding also ends it.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so onPause and goToMainPage can cancel this timer before it
                        // fires.
                        forceCloseDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Skips navigation when the page is already leaving, for example after
                        // another exit path has called finish.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        super.onNext(aLong);
                        goToMainPage();
                        DebugLog.logInfo("[SplashAdActivity:118]:[forceClose]---> ", "8s强制关闭开屏广告页");
                    }
                });
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd(boolean isFirstTime, AdSlot2.AdBuilder builder, List<AdConfigDbEntity> configs) {
        // Builds the ad slot from a copy of the configs and wires each outcome; an error, an empty
        // load, an ad error or a close state change each call goToMainPage.
        builder.setAdConfigs(new ArrayList<>(configs))
                .setLayoutId(R.layout.ad_splash)
                .setContainer(mFlContainer)
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onError(int adCode, String type, String error) {
                        DebugLog.logInfo("[SplashAdActivity:127]:[onFailure]---> 广告调度失败", adCode, type, error);
                        goToMainPage();
                    }

                    @Override
                    public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adAdapter) {
                        // A load that yields no slot or no ad leaves at once instead of waiting
                        // for the force close.
                        if (adSlot == null || !adSlot.hasAd()) {
                            goToMainPage();
                        }
                    }
                })
                .setViewListener(new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews adViews, AbstractAdAdapter adapter) {
                        // The countdown starts only when the ad layout's close view is a TextView,
                        // because the remaining seconds are written into it.
                        if (adViews.closeView instanceof TextView) {
                            TextView closeView = (TextView) adViews.closeView;
                            startCountdown(closeView, isFirstTime);
                        }
                    }
                })
                .setShowCallback(new AdEventListener() {
                    @Override
                    public void onAdShown(AbstractAdAdapter adapter) {
                    }

                    @Override
                    public void onAdClosed(AbstractAdAdapter adapter) {
                        // Marks the ad as closed so that the next onResume leaves the page.
                        adShown = true;
                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String errMsg) {
                        goToMainPage();
                    }

                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean loaded) {
                        // Any close state change leaves the page, whatever the loaded flag says.
                        goToMainPage();
                    }
                })
                .build()
                .loadAdWithCheck();
    }

    /**
     * 初始化开屏广告，首次启动与非首次启动使用不同的广告位配置
     */
    private void initAd() {
        TraceTimeUtils.startTrace("SplashAdActivity initAd start");

        // A launch counts as the first when the stored launch time is absent or 0, since it is
        // read with 0 as the default.
        boolean isFirstTime = SpUtils.getInstance().getLongOrDefault("key_time_of_launching_main", 0L) == 0L;

        if (isFirstTime) {
            // First launch: configs for the first-open placement are requested, and a failed
            // request goes straight to the next screen.
            AdUtil.loadAdConfigs(this, AdPlacementIds.FIRST_OPEN_SPLASH_AD_IDS, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> configs) {
                    // Built only once the configs arrive, using load mode 1 with two timeouts and
                    // two zero delays.
                    AdSlot2.AdBuilder builder = new AdHelper.Builder(SplashAdActivity.this)
                            .setAdCode(AdPlacementIds.FIRST_OPEN_SPLASH_AD_IDS[0])
                            .setLoadMode(1)
                            .setTimeouts(5000, 2000)
                            .setDelayTimes(0, 0);
                    showSplashAd(true, builder, configs);
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    goToMainPage();
                }
            });
        } else {
            // Later launches use the locally stored configs for the regular placement.
            List<AdConfigDbEntity> localConfigs = AdUtil.getLocalAdConfigs(AdPlacementIds.OPEN_SPLASH_AD_IDS);

            AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                private void showSplash() {
                    // Load mode 2, with three 7000 ms timeouts and delays of 0, 2000 and 4000 ms,
                    // one delay for each timeout.
                    AdSlot2.AdBuilder builder = new AdHelper.Builder(SplashAdActivity.this)
                            .setAdCode(AdPlacementIds.OPEN_SPLASH_AD_IDS[0])
                            .setLoadMode(2)
                            .setTimeouts(7000, 7000, 7000)
                            .setDelayTimes(0, 2000, 4000);
                    showSplashAd(false, builder, localConfigs);
                }

                @Override
                public void onSuccess(Boolean isVip) {
                    // The skip flag is read only for VIP users who have at least one local config;
                    // non-VIP users, and VIP users with no config, get the ad.
                    if (isVip && CollectionsKt.isIndexInRange(localConfigs, 0)) {
                        AdConfigDbEntity entity = localConfigs.get(0);

                        if (entity != null) {
                            List<String> extra = entity.getExtra();
                            if (extra.size() > 0) {
                                String value = extra.get(0);
                                // Defaults to 0, so text that fails to parse keeps the ad. Only a
                                // first extra value of exactly 1 skips it: "1" skips, while "true"
                                // or "0" shows the ad.
                                int vipSplashVisible = 0;

                                try {
                                    vipSplashVisible = Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                if (vipSplashVisible == 1) {
                                    goToMainPage();
                                    ToastUtil.showDebugToast(SplashAdActivity.this, "vip不显示开屏广告");
                                    DebugLog.logVerbose("[SplashAdActivity:143]:[initAd]---> ", "vip不显示开屏广告");
                                    return;
                                }

                                showSplash();
                            }
                        }
                    } else {
                        showSplash();
                    }
                }

                @Override
                public void onFailure(int i, Throwable throwable) {
                    // If the VIP check fails, the ad is shown as it would be for a non-VIP user.
                    showSplash();
                }
            });

        }

        ToastUtil.showDebugToast(this, isFirstTime ? "首次开屏" : "非首次开屏");
    }

    /**
     * 开始广告倒计时
     */
    private void startCountdown(final TextView adView, boolean isFirstTime) {
        // Ticks at once and then every second on the main thread. The label shows 5 minus the
        // tick, so ticks 0 to 5 read 5s down to 0s, and tick 5, about five seconds in, leaves the
        // page.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error in the countdown also leaves the page and drops the countdown
                        // handle.
                        goToMainPage();
                        disposeCountdown();
                        DebugLog.logWarning("[SplashAdActivity:151]:[onError]---> 广告错误", "原生广告倒计时错误", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so goToMainPage, onPause and onDestroy can cancel the countdown.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        adView.setText("关闭 " + ((int) (5L - aLong)) + "s");
                        // At tick 5 the page leaves and an analytics event records the automatic
                        // skip, with a separate event name for a first launch.
                        if (aLong >= 5L) {
                            DebugLog.logInfo("[SplashAdActivity:91]:[accept]---> 开屏广告", "5s自动跳过");
                            goToMainPage();

                            if (isFirstTime) {
                                UmengAnalyticsProxy.trackEvent(SplashAdActivity.this, "first_open_ad_auto_ignore");
                            } else {
                                UmengAnalyticsProxy.trackEvent(SplashAdActivity.this, "open_ad_auto_ignore");
                            }
                        }
                    }
                });
    }

    /**
     * 使用给定参数启动该页面
     *
     * @param activity 源页面
     */
    public static void launch(Activity activity) {
        // A null source activity is ignored.
        if (activity == null) {
            return;
        }

        // 跳转页面
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
        ActivityKt.removeTransition(activity);
    }

    /**
     * 离开广告页，进入首页或会员页
     */
    private void goToMainPage() {
        // Both timers are cancelled first so neither fires again once the page has decided to
        // leave; adShown is cleared so onResume does not navigate a second time.
        disposeForceClose();
        disposeCountdown();
        adShown = false;

        // The VIP guide comes first. Next, non-VIP users with the stored member-page switch on see
        // the member page, and everyone else goes to the main screen.
        if (AlbumUtils.shouldShowVipGuide()) {
            VipGuideActivity.startFromLaunch(this);
        } else if (!AlbumUtils.isVipOrSwitch() && SpUtils.getInstance().getBooleanOrDefault("album_main_vippage_switch", false)) {
            // 跳转会员页
            VipActivity3.start(this, "启动页显示会员");
        } else {
            MainActivity.start(this);
        }

        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
        TraceTimeUtils.startTrace("SplashAdActivity startToMainPage end");
    }

    /**
     * Left empty so the back key cannot leave the splash; the page exits only through
     * goToMainPage.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TraceTimeUtils.startTrace("SplashAdActivity initData start");

        // With the debug switch off, the ad, the UnionID request and the force close are all
        // skipped.
        if (!DebugSwitchActivity.isSplashAdEnabled()) {
            // 不显示开屏广告直接进入首页
            goToMainPage();
            ToastUtil.showDebugToast(this, "开屏广告关闭,可在调试页面开启");
            return;
        }

        initAd();
        DebugLog.logInfo("unionId_sdk", "SplashAdActivity  initData()  UnionIdHttp.requestUnionID();");
        //APP启动后获取UnionID
        if (!UnionIdUtils.hasUnionId()) {
            // Requested only when no UnionID is stored yet.
            UnionIdHttp.requestUnionID();
        }

        // 无论广告是否获取到，8s后强制进入首页
        scheduleForceClose(8000);


        TraceTimeUtils.startTrace("SplashAdActivity initData end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels both timers on destroy as well, alongside the DESTROY binding on each stream.
        disposeCountdown();
        disposeForceClose();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The countdown is stopped only after the ad has reported closed; otherwise it keeps
        // running through the pause.
        if (adShown) {
            disposeCountdown();
        }

        // The pause time and the cancelled timer let onResume restart the force close with only
        // the time that was left.
        pauseTime = System.currentTimeMillis();
        disposeForceClose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TraceTimeUtils.startTrace("SplashAdActivity onResume start");

        // Once the ad has been closed, coming back to the page leaves it.
        if (adShown) {
            goToMainPage();
        }

        // The delay passed is the time that was left on the force close when the page was paused.
        // For example, a pause 3000 ms into the 8000 ms limit gives a force close 5000 ms after
        // resume.
        if (pauseTime != 0) {
            scheduleForceClose((int) (forceCloseAt - pauseTime));
        }
    }

    @Override
    protected int getBarStyle() {
        return 3;
    }
}
