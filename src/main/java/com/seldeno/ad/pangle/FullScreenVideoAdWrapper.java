/*
 * Wraps a Pangle full-screen video ad. createAdSlot builds a vertical slot and loadFeedAd sends
 * it. onFullScreenVideoAdLoad stores the ad, reports success through exchangeResult and registers
 * this object for playback callbacks. show then plays the stored ad in an Activity. Most playback
 * callbacks only log; onVideoComplete sets the flag read by isVideoCompleted.
 */
package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;

import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频广告的适配器
 *
 */
public class FullScreenVideoAdWrapper extends PangleFeedAdapter implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {


    /**
     * The loaded ad; null before loading and after onRelease.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Becomes true when the SDK reports the video finished. Nothing in this class sets it back to
     * false, and onRelease does not clear it.
     */
    private boolean videoCompleted;


    public FullScreenVideoAdWrapper(Context context) {
        super(context);
    }


    @Override
    protected AdSlot createAdSlot(String adCode) {
        // Uses a fixed 360x640 template size and vertical orientation; unlike the feed wrappers,
        // this slot sets no ad count.
        return new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360, 640)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
    }

    @Override
    protected void loadFeedAd(TTAdNative adNative, AdSlot adSlot) {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        adNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public TTFullScreenVideoAd buildAdObject() {
        return fullScreenAd;
    }


    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    /**
     * Needs both a loaded ad and a non-null activity. onAdReady and reportAsync follow the show
     * call, and if either value is missing, onAdError is reported instead.
     */
    public void show(Activity activity, AdErrorListener errorListener) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
            Logger.logDebug(adCode, "穿山甲全屏视频", "真实展示", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdReady(this);
            }
            reportAsync();
        } else {
            Logger.logError(adCode, "穿山甲全屏视频", "广告容器不存在,或者广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或者广告对象不存在");
            }
        }
    }

    @Override
    public void onRelease() {
        // Only drops the reference; the ad object itself is not told anything.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logError(adCode, "穿山甲全屏视频", "请求广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
        exchangeResult(false);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Logger.logDebug(adCode, "穿山甲全屏视频", "加载成功", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeAd(ttFullScreenVideoAd));
        // The ad is stored before exchangeResult(true), and the interaction listener is attached
        // after that call returns.
        fullScreenAd = ttFullScreenVideoAd;
        exchangeResult(true);
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
    }

    @Override
    public void onFullScreenVideoCached() {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "已缓存", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "已缓存", AdDisplayUtils.describeAdConfig(adConfig), ttFullScreenVideoAd);
    }

    @Override
    public void onAdClose() {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onAdShow() {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "广告展示", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "视频bar点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onSkippedVideo() {
        Logger.logVerbose(adCode, "穿山甲全屏视频", "广告视频跳过", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoComplete() {
        // Set by the SDK's completion callback; a skip goes to onSkippedVideo and leaves the flag
        // unchanged.
        videoCompleted = true;
        Logger.logVerbose(adCode, "穿山甲全屏视频", "播放完成", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public int getTimeout() {
        return 11;
    }

    @Override
    public int getAdType() {
        return 1011;
    }
}
