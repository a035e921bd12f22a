/*
 * Fetches a 广点通 (GDT) splash ad without showing it, then shows it in a container when asked.
 * requestAd creates the SDK splash object, preloads it and fetches only. The SDK then calls
 * onADLoaded or onNoAD, and whichever comes first reports the outcome through exchangeResult,
 * guarded by loaded. showAd needs the splash object created by requestAd and a container, and
 * after that onADTick updates an optional countdown label.
 */
package com.seldeno.ad.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.ContextTierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏广告
 *
 * 广点通开屏广告
 */
public class SplashAd extends ContextTierAdapter implements SplashADListener {

    /**
     * Set by whichever of onADLoaded or onNoAD arrives first, so exchangeResult is called once. It
     * is never cleared, so only the first outcome over this object's life is reported.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Optional label that shows the countdown; when it is null, ticks are only logged.
     */
    @Nullable
    private TextView countdownView;

    public SplashAd(Context context) {
        super(context);
    }

    private SplashAD splashAd;

    @Override
    public SplashAD buildAdObject() {
        return splashAd;
    }

    public void showAd(ViewGroup containerView, AdErrorListener errorListener) {
        // Also fails if requestAd never ran, since splashAd is created there.
        if (containerView == null || splashAd == null) {
            Logger.logError(adCode, "广点通开屏广告", "开屏广告容器不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或广告不存在");
            }
            return;
        }
        // Emptying the container first leaves the splash as its only content.
        containerView.removeAllViews();
        splashAd.showAd(containerView);
        if (errorListener != null) {
            errorListener.onAdReady(this);
        }
        reportAsync();
    }

    @Override
    public boolean requestAd(long bidTimeout, long tagId) {
        Logger.logVerbose(adCode, "广点通开屏广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The numeric tag id is passed as a string, and each request replaces any earlier
        // SplashAD.
        splashAd = new SplashAD(context, String.valueOf(tagId), this, 3000);
        splashAd.preLoad();
        // fetchAdOnly loads without displaying, so display waits for showAd.
        splashAd.fetchAdOnly();
        return exchangeResult(false);
    }

    @Override
    public void onADClicked() {
        Logger.logDebug(adCode, "广点通开屏广告", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADDismissed() {
        Logger.logVerbose(adCode, "广点通开屏广告", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADExposure() {
        Logger.logVerbose(adCode, "广点通开屏广告", "广告曝光", AdDisplayUtils.describeAdConfig(adConfig));
    }

    /**
     * 可知道当前广告的过期时间
     *
     * @param expireTimestamp 以 SystemClock.elapsedRealtime() 为基准的时间戳到期后
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // Logs the remaining lifetime in minutes; the float cast keeps the fraction, so an expiry
        // 90000 ms from now logs 1.5m.
        Logger.logDebug(adCode, "广点通开屏广告", "加载成功", "广告显示时间剩余:" + (float) (expireTimestamp - SystemClock.elapsedRealtime()) / 1000 / 60 + "m");

        if (!loaded.get()) {
            loaded.set(true);
            exchangeResult(true);
        }
    }

    @Override
    public void onADPresent() {
        Logger.logVerbose(adCode, "广点通开屏广告", "成功展示", AdDisplayUtils.describeAdConfig(adConfig));
    }

    /**
     * 用来提示剩余时间
     *
     * @param millisUntilFinished 剩余时长
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Logger.logVerbose(adCode, "广点通开屏广告", "开屏广告倒计时", AdDisplayUtils.describeAdConfig(adConfig),
                "剩余时长:" + millisUntilFinished + "ms" + "(" + ((int) (millisUntilFinished / 1000)) + "s)");
        if (countdownView != null) {
            // Integer division truncates, so 2500 ms remaining shows "关闭 2s".
            countdownView.setText("关闭 " + ((int) (millisUntilFinished / 1000)) + "s");
        }
    }

    /**
     * 广告拉取失败的回调
     */
    @Override
    public void onNoAD(AdError error) {
        // A failure before any load also sets loaded, so a later onADLoaded does not report
        // success.
        if (!loaded.get()) {
            loaded.set(true);
            exchangeResult(false);
        }
        Logger.logError(adCode, "广点通开屏广告", "没有广告", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(error));
    }

    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public int getAdType() {
        return 1501;
    }
}
