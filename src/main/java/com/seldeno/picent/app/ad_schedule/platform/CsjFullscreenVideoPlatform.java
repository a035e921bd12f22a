/*
 * Loads one full-screen video ad through the openadsdk SDK and handles that ad's interaction
 * callbacks itself. requestAd stores the loaded ad, signals success with awaitResult(true), and
 * then registers this object as the ad's interaction listener. The callbacks log events and report
 * exposure and clicks through the base class; a close is reported as a skip, and video completion
 * sets a flag that isVideoComplete exposes. onAdPause shows the stored ad on the held activity.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;

import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲fullscreen-video广告
 */
@Deprecated
public class CsjFullscreenVideoPlatform extends BaseCsjCommonAdPlatform implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private static final long serialVersionUID = -3700927329138910027L;

    /** 视频是否播放完成 */
    private boolean videoCompleted;
    /**
     * Null until onFullScreenVideoAdLoad runs. onAdShow, onAdVideoBarClick and onAdPause use it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public CsjFullscreenVideoPlatform(Activity activity) {
        super(activity);
    }

    @Override
    protected AdSlot getAdSlot(String codeId) {
        // The requested size is fixed at 1080 by 1920 for both express and image slots, whatever
        // the device's screen size.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
    }

    @Override
    protected void requestAd(TTAdNative ttAdNative, AdSlot adSlot) {
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.logWarning("[CsjFullscreenVideoPlatform:46]:[onError]---> 穿山甲全屏视频错误", AdInfoUtils.describeConfig(configEntity), code, message);
                awaitResult(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                DebugLog.logInfo("[CsjFullscreenVideoPlatform:50]:[onFullScreenVideoAdLoad]---> 穿山甲全屏视频加载成功", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeAd(ttFullScreenVideoAd));
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Success is signalled before this object is attached as the interaction listener.
                // The listener is still set within this same load callback.
                awaitResult(true);
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(CsjFullscreenVideoPlatform.this);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }


            @Override
            public void onFullScreenVideoCached() {
                // This overload of the cache callback only logs; readiness is signalled earlier,
                // in onFullScreenVideoAdLoad.
                DebugLog.logInfo("[CsjFullscreenVideoPlatform:59]:[onFullScreenVideoCached]---> 穿山甲全屏视频已缓存", AdInfoUtils.describeConfig(configEntity));
            }
        });
    }

    public boolean isVideoComplete() {
        return videoCompleted;
    }

    @Override
    public void onAdShow() {
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:86]:[onAdShow]---> 穿山甲全屏视频广告展示", AdInfoUtils.describeConfig(configEntity));
        // The event report uses the stored ad rather than any argument, because this callback
        // receives none.
        reportEventOff(fullScreenVideoAd);
        reportExposure(context);
    }

    @Override
    public void onAdVideoBarClick() {
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:93]:[onAdVideoBarClick]---> 穿山甲全屏视频视频bar点击", AdInfoUtils.describeConfig(configEntity));
        reportEventOn(fullScreenVideoAd);
        onAdClick(context);
    }

    @Override
    public void onAdClose() {
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:100]:[onAdClose]---> 穿山甲全屏视频广告关闭", AdInfoUtils.describeConfig(configEntity));
        // A close goes through skipAd with the description "关闭". onSkippedVideo only logs, so a
        // skip is reported only when the ad is closed.
        skipAd("关闭");
    }

    @Override
    public void onVideoComplete() {
        videoCompleted = true;
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:107]:[onVideoComplete]---> 穿山甲全屏视频播放完成", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onSkippedVideo() {
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:112]:[onSkippedVideo]---> 穿山甲全屏视频广告视频跳过", AdInfoUtils.describeConfig(configEntity));
    }

    // 展示已加载的全屏视频广告
    @Override
    public void onAdPause() {
        // Does nothing until an ad has loaded and an activity is held.
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        DebugLog.logInfo("[CsjFullscreenVideoPlatform:68]:[realShowAd]---> 穿山甲全屏视频真实展示", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public int getPlatformType() {
        // Type code 1011 identifies this platform.
        return 1011;
    }
}
