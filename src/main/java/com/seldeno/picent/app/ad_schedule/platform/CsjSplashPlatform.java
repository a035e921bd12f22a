/*
 * Requests a splash ad through the openadsdk TTAdNative loader, keeps the view it returns, and
 * mounts that view into a container supplied by the caller. requestAd loads with the slot from
 * getAdSlot, and its listener reports the outcome through awaitResult. On success the listener
 * also stores the view and registers this object for interaction callbacks. Those callbacks
 * forward clicks, impressions and skips to the base class reporting, and onAdPause places the
 * stored view into the container.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

@Deprecated
public class CsjSplashPlatform extends BaseCsjCommonAdPlatform implements TTSplashAd.AdInteractionListener {
    /**
     * Receives the splash view in onAdPause. It stays null when the one-argument constructor is
     * used, and then onAdPause does nothing.
     */
    private ViewGroup container;
    /**
     * Null until a load succeeds, then set from the loaded ad's getSplashView.
     */
    private View splashView;

    @Deprecated
    public CsjSplashPlatform(Activity activity) {
        super(activity);
    }

    public CsjSplashPlatform(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    @Override
    public int getPlatformType() {
        return 101;
    }

    @Override
    protected AdSlot getAdSlot(String id) {
        return new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    @Override
    protected void requestAd(TTAdNative ttAdNative, AdSlot adSlot) {
        // The trailing 3000 is the load timeout handed to the SDK. If it runs out, onTimeout
        // reports failure the same way onError does.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.logWarning("[CsjSplashPlatform:47]:[onError]---> 穿山甲开屏广告错误", AdInfoUtils.describeConfig(configEntity), code, message);
                awaitResult(false);
            }

            @Override
            public void onTimeout() {
                DebugLog.logWarning("[CsjSplashPlatform:53]:[onTimeout]---> 穿山甲开屏广告超时", AdInfoUtils.describeConfig(configEntity));
                awaitResult(false);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                DebugLog.logInfo("[CsjSplashPlatform:58]:[onSplashAdLoad]---> 穿山甲开屏广告加载成功", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeAd(ttAdNative));
                // The view is stored before success is reported, so anything reacting to
                // awaitResult(true) already finds it through getSplashView. The interaction
                // listener is attached only after that.
                splashView = ttSplashAd.getSplashView();
                awaitResult(true);
                ttSplashAd.setSplashInteractionListener(CsjSplashPlatform.this);
            }
        }, 3000);
    }

    public View getSplashView() {
        return splashView;
    }

    @Override
    public void onAdClicked(View view, int type) {
        DebugLog.logInfo("[CsjSplashPlatform:106]:[onAdClicked]---> 穿山甲开屏广告点击", AdInfoUtils.describeConfig(configEntity), view, type);
        reportEventOn(null);
        onAdClick(context);
    }

    @Override
    public void onAdShow(View view, int type) {
        DebugLog.logInfo("[CsjSplashPlatform:113]:[onAdShow]---> 穿山甲开屏广告展示", AdInfoUtils.describeConfig(configEntity), view, type);

        reportEventOff(null);
        reportExposure(context);
    }

    @Override
    public void onAdSkip() {
        DebugLog.logInfo("[CsjSplashPlatform:120]:[onAdSkip]---> 穿山甲开屏广告跳过", AdInfoUtils.describeConfig(configEntity));
        skipAd("跳过");
    }

    @Override
    public void onAdTimeOver() {
        // Only logs here: unlike a user skip, the end of the countdown is not forwarded to skipAd.
        DebugLog.logInfo("[CsjSplashPlatform:126]:[onAdTimeOver]---> 穿山甲开屏广告播放结束", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onAdPause() {
        if (container != null) {
            ViewKt.setVisible(container);
            // Clearing first leaves the splash view as the container's only child. It also lets a
            // repeat call re-add the same view, because the view has already been detached from
            // this container.
            container.removeAllViews();
            View splashView = getSplashView();
            if (splashView != null) {
                container.addView(splashView);
            }
        }
    }
}
