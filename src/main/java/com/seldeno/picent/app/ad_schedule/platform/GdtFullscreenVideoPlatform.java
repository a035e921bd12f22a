/*
 * Loads and shows a full-screen interstitial through the com.qq.e UnifiedInterstitialAD API, with
 * video length limits fixed at construction. loadAd creates the ad for the item's ads id,
 * configures video playback and the duration range, starts the load and returns the result of
 * awaitResult(false). The ad listener later reports the outcome through awaitResult: true on
 * onADReceive and false on onNoAD. The loaded ad is displayed only when the onAdPause hook runs.
 * Exposure and click callbacks feed the base class reporting, closing maps to skipAd, and the
 * media listener records whether the video played to the end.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

@Deprecated
public class GdtFullscreenVideoPlatform extends BaseCommonAdPlatform implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Null until loadAd runs, and each loadAd call replaces it with a new instance.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * These limits are passed unchanged to setMinVideoDuration and setMaxVideoDuration. The short
     * constructor uses 10 and 20.
     */
    private int minDuration;
    private int maxDuration;

    /**
     * Written only by onVideoComplete and never reset, so once one video finishes it stays true
     * for the life of this object.
     */
    private boolean videoComplete;

    public GdtFullscreenVideoPlatform(Activity context) {
        this(context, 10, 20);
    }

    public GdtFullscreenVideoPlatform(Activity context, int minDuration, int maxDuration) {
        super(context);
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    @Override
    public int getPlatformType() {
        return 1511;
    }

    public static int defaultLayer(int index, Context context) {
        return 1;
    }

    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity configEntity, @NonNull AdConfigDbEntity.CommonSwitchBean item) {
        // The ad is bound to context as an Activity and to this object as its listener, so load
        // results arrive in onADReceive or onNoAD.
        interstitialAd = new UnifiedInterstitialAD((Activity) context, item.getAdsId(), this);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build();
        interstitialAd.setVideoOption(videoOption);

        interstitialAd.setMinVideoDuration(minDuration);
        interstitialAd.setMaxVideoDuration(maxDuration);
        interstitialAd.loadFullScreenAD();
        // The caller gets the value returned by awaitResult(false). The success path reaches
        // awaitResult separately, with true, from onADReceive.
        return awaitResult(false);
    }

    @Override
    public void onADReceive() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:70]:[onADReceive]---> 广点通全屏视频获取成功", AdInfoUtils.describeConfig(configEntity));
        // Success is reported before the media listener is attached. Media callbacks such as
        // onVideoComplete are wired up only for the pattern checked below, so isVideoComplete
        // stays false for any other pattern.
        awaitResult(true);
        // pattern type 2 is a video ad
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onVideoCached() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:79]:[onVideoCached]---> 广点通全屏视频缓存成功", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onNoAD(AdError error) {
        DebugLog.logWarning("[GdtFullscreenVideoPlatform:84]:[onNoAD]---> 广点通全屏视频获取失败", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeError(error));

        // Failure is reported from a freshly started thread rather than directly on the thread
        // that delivered onNoAD.
        new Thread(new Runnable() {
            @Override
            public void run() {
                awaitResult(false);
            }
        }).start();

    }

    @Override
    public void onADOpened() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:96]:[onADOpened]---> 广点通全屏视频广告已打开", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onADExposure() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:101]:[onADExposure]---> 广点通全屏视频曝光", AdInfoUtils.describeConfig(configEntity));
        // Passes the ad object to exposure and click reporting, where the splash platform passes
        // null.
        reportEventOff(interstitialAd);
        reportExposure(context);
    }

    @Override
    public void onADClicked() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:108]:[onADClicked]---> 广点通全屏视频广告点击", AdInfoUtils.describeConfig(configEntity));
        reportEventOn(interstitialAd);
        onAdClick(context);
    }

    @Override
    public void onADLeftApplication() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:115]:[onADLeftApplication]---> 广点通全屏视频离开应用", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onADClosed() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:120]:[onADClosed]---> 广点通全屏视频广告关闭", AdInfoUtils.describeConfig(configEntity),
                "关闭广告");
        // Closing the ad is handled as a skip, with the close label.
        skipAd("关闭");
    }

    public boolean isVideoComplete() {
        return videoComplete;
    }

    @Override
    public void onVideoReady(long videoDuration) {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:164]:[onVideoReady]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "视频素材的时长:" + videoDuration + "ms");
    }

    @Override
    public void onVideoStart() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:170]:[onVideoStart]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "视频开始播放");
    }

    @Override
    public void onVideoPause() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:176]:[onVideoPause]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "视频暂停");
    }

    @Override
    public void onVideoComplete() {
        videoComplete = true;
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:184]:[onVideoComplete]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "视频播放结束");
    }

    @Override
    public void onVideoError(AdError adError) {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:190]:[onVideoError]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeError(adError));
    }

    @Override
    public void onVideoPageOpen() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:197]:[onVideoPageOpen]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "进入视频落地页");
    }

    @Override
    public void onVideoPageClose() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:203]:[onVideoPageClose]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "退出视频落地页");
    }

    @Override
    public void onAdPrepared() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onVideoInit() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:153]:[onVideoInit]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity), "视频播放View初始化完成");
    }

    @Override
    public void onVideoLoading() {
        DebugLog.logInfo("[GdtFullscreenVideoPlatform:158]:[onVideoLoading]---> 广点通全屏视频广告视频", AdInfoUtils.describeConfig(configEntity));
    }

    @Override
    public void onAdPause() {
        if (interstitialAd != null) {
            // Shows the ad created by loadAd on the activity field. Before any loadAd call this
            // hook does nothing.
            interstitialAd.showFullScreenAD(activity);
        }
    }
}
