/*
 * Fetches one GDT splash ad without showing it, then shows it later in a container on request.
 * loadAd creates the SplashAD with this object as its listener and calls fetchAdOnly. Whichever of
 * onADLoaded or onNoAD arrives first passes the outcome to awaitResult, guarded by adLoadedFlag.
 * showAdOnUi and onAdPause render the fetched ad into getSplashContainer(). onADTick writes the
 * countdown into getSkipButton(). Subclasses can override both getters.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明: 广点通开屏广告平台<br>
 */
@Deprecated
public class GdtSplashPlatform extends BaseCommonAdPlatform implements SplashADListener {

    public GdtSplashPlatform(Activity activity, ViewGroup container, @Nullable TextView skipView) {
        super(activity);
        this.container = container;
        this.skipView = skipView;
    }

    /**
     * For owners that hand over the container and skip view by overriding getSplashContainer and
     * getSkipButton.
     */
    public GdtSplashPlatform(Activity activity) {
        this(activity, null, null);
    }

    /** 广告加载完成的标记 */
    private AtomicBoolean adLoadedFlag = new AtomicBoolean(false);
    /** 开屏广告 */
    private SplashAD splashAd;
    /** 开屏容器 */
    private ViewGroup container;
    /** 跳过按钮 */
    @Nullable
    private TextView skipView;

    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity config, @NonNull AdConfigDbEntity.CommonSwitchBean item) {
        DebugLog.logInfo("[GdtSplashPlatform:56]:[getAdSafely]---> 开始获取广点通开屏广告", adsCode);
        // splashAd must exist before any show call, and onAdPause does nothing while it is null.
        splashAd = new SplashAD(activity, item.getAdsId(), this, 3000);
        //只拉取广告, 不立即展示
        splashAd.fetchAdOnly();
        // The real outcome arrives later through onADLoaded or onNoAD, which call awaitResult
        // themselves.
        return awaitResult(false);
    }

    @Override
    public void onADClicked() {
        DebugLog.logInfo("[GdtSplashPlatform:108]:[onADClicked]---> 广点通开屏广告点击", adsCode);
        // Click and exposure pass null to reportEventOn and reportEventOff, as no ad data object
        // exists here.
        reportEventOn(null);
        onAdClick(context);
    }

    @Override
    public void onADDismissed() {
        DebugLog.logInfo("[GdtSplashPlatform:76]:[onADDismissed]---> 广点通开屏广告关闭", adsCode);
    }

    @Override
    public void onADExposure() {
        DebugLog.logInfo("[GdtSplashPlatform:126]:[onADExposure]---> 广点通开屏广告曝光", adsCode);
        reportEventOff(null);
        reportExposure(context);
    }

    /**
     * Only the first load or failure reports a result, and later callbacks skip awaitResult. The
     * expiry timestamp is only logged.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        DebugLog.logInfo("[GdtSplashPlatform:133]:[onADLoaded]---> 广点通开屏广告加载成功", expireTimestamp);
        //本次拉取的开屏广告过期时间
        if (!adLoadedFlag.get()) {
            adLoadedFlag.set(true);
            awaitResult(true);
        }
    }


    /**
     * 开屏广告进入页面时调用
     */
    @Override
    public void onADPresent() {
        DebugLog.logInfo("[GdtSplashPlatform:92]:[onADPresent]---> 广点通开屏广告成功展示", adsCode);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        DebugLog.logInfo("[GdtSplashPlatform:116]:[onADTick]---> 广点通开屏广告倒计时", adsCode, "剩余时长:" + millisUntilFinished + "ms");

        TextView skipView = getSkipButton();
        // Seconds are truncated by integer division. For example, 2500 ms left shows 跳过 2s and 900
        // ms shows 跳过 0s.
        if (skipView != null)
            skipView.setText("跳过 " + (int) (millisUntilFinished / 1000) + "s");

    }

    @Override
    public void onNoAD(AdError adError) {
        //解除静止等待
        if (!adLoadedFlag.get()) {
            adLoadedFlag.set(true);
            awaitResult(false);
        }
        DebugLog.logWarning("[GdtSplashPlatform:88]:[onNoAD]---> 广点通开屏广告错误", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeError(adError));
    }

    @Override
    public void onAdPause() {
        // Shows the fetched ad: the container is made visible and cleared, then the SDK renders
        // into it. Nothing happens without a container, or before loadAd has created splashAd.
        ViewGroup container = getSplashContainer();
        if (container != null && splashAd != null) {
            ViewKt.setVisible(container);
            container.removeAllViews();
            splashAd.showAd(container);
        }
    }

    /**
     * The scheduler picked this ad: it is shown in the splash container.
     */
    @Override
    public void showAdOnUi() {
        onAdPause();
    }

    /** The view that shows the countdown, or null. */
    @Nullable
    public TextView getSkipButton() {
        return skipView;
    }

    /** The container the splash is shown in. */
    public ViewGroup getSplashContainer() {
        return container;
    }

    @Override
    public int getPlatformType() {
        return 151;
    }
}
