/*
 * Loads a Kuaishou full-screen video ad through KsAdSDK and shows it later. loadAd parses the
 * configured ad id, starts the SDK load and returns what awaitResult(false) yields, while the load
 * callbacks report success or failure into awaitResult and keep the first returned ad in
 * fullScreenAd. On success the class registers itself as that ad's interaction listener, so
 * playback start reports exposure, clicks report a click and skips call skipAd. onAdPause shows
 * the ad only once a load has stored it; before that it does nothing.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手 全屏视频广告
 */
@Deprecated
public class KsFullscreenVideoPlatform extends BaseCommonAdPlatform implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * 广告对象
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsFullscreenVideoPlatform(Context context) {
        super(context);
    }

    /**
     * 加载广告
     *
     * @param dbEntity 数据库广告配置
     * @param bean     当前的广告bean 全屏视频
     */
    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity dbEntity, @NonNull AdConfigDbEntity.CommonSwitchBean bean) {
        long adId;
        try {
            // A null or non-numeric ads id throws here, and the id falls back to 0L so the request
            // is still sent.
            adId = Long.parseLong(bean.getAdsId());
        } catch (Exception e) {
            e.printStackTrace();
            adId = 0L;
        }
        // Only the position id is set; unlike the native loader, no ad count is requested.
        KsScene scene = new KsScene.Builder(adId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A load error is reported as false before being logged.
                awaitResult(false);
                DebugLog.logWarning("[KsFullscreenVideoPlatform:45]:[onError]---> 快手全屏视频广告错误", new Object[]{code, msg});
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ads) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
                DebugLog.logInfo("[KsFullscreenVideoPlatform:51]:[onFullScreenVideoAdLoad]---> 快手全屏视频加载", new Object[]{ads});
                if (ads == null || ads.isEmpty()) {
                    DebugLog.logWarning("[KsFullscreenVideoPlatform:54]:[onFullScreenVideoAdLoad]---> 快手全屏视频错误", new Object[]{"没有广告返回"});
                    awaitResult(false);
                    return;
                }
                // Only the first ad of the list is kept; any further entries are ignored.
                fullScreenAd = ads.get(0);
                if (fullScreenAd == null) {
                    DebugLog.logWarning("[KsFullscreenVideoPlatform:59]:[onFullScreenVideoAdLoad]---> 快手全屏视频", new Object[]{"没有广告"});
                    awaitResult(false);
                    return;
                }
                // Success is signalled before the interaction listener below is attached.
                awaitResult(true);

                DebugLog.logInfo("[KsFullscreenVideoPlatform:64]:[onFullScreenVideoAdLoad]---> 快手全屏视频加载成功", new Object[]{ads});
                // Routes the ad's play, click and skip events to the callbacks of this class.
                fullScreenAd.setFullScreenVideoAdInteractionListener(KsFullscreenVideoPlatform.this);
            }
        });
        // The return value comes from awaitResult(false), the same method the SDK callbacks above
        // report into when the SDK answers.
        return awaitResult(false);
    }


    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    @Override
    public int getPlatformType() {
        return AdTypeCode.TYPE_FULLSCREEN_VIDEO;
    }

    @Override
    public void onPageDismiss() {

    }

    /**
     * 展示已加载的全屏视频广告
     */
    @Override
    public void onAdPause() {
        if (fullScreenAd != null) {
            // Nothing is shown if no ad has been stored by a successful load.
            fullScreenAd.showFullScreenVideoAd(activity, null);
        }
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked() {
        // The click is reported with the loaded ad, then passed to the base click handling with
        // the activity.
        reportEventOn(fullScreenAd);
        onAdClick(activity);
    }

    /**
     * 跳过视频广告
     */
    @Override
    public void onSkippedVideo() {
        skipAd("跳过");
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoPlayStart() {
        // Exposure is counted when playback starts: first reportEventOff with the ad, then
        // reportExposure.
        reportEventOff(fullScreenAd);
        reportExposure(activity);
    }

    /**
     * 视频播放结束
     */
    @Override
    public void onVideoPlayEnd() {

    }

    /**
     * 视频播放出错
     *
     * @param code 视频播放出错返回code
     * @param arg2 视频播放出错返回 extra
     */
    @Override
    public void onVideoPlayError(int code, int arg2) {

    }
}
