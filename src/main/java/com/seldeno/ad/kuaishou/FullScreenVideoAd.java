/*
 * Loads one Kuaishou full-screen video ad and shows it over an Activity. requestAd starts an
 * asynchronous load with this object as the listener. onFullScreenVideoAdLoad keeps the first ad,
 * registers this object for its playback callbacks and reports success through exchangeResult,
 * while empty results and onError report failure. showAd depends on that stored ad and otherwise
 * sends the caller an error; the playback callbacks only log.
 */
package com.seldeno.ad.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.TierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手全屏视频
 */
public class FullScreenVideoAd extends TierAdapter implements KsLoadManager.FullScreenVideoAdListener,
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * First ad from the most recent load callback; it is null until a load delivers one.
     */
    private KsFullScreenVideoAd ad;

    @Override
    public KsFullScreenVideoAd buildAdObject() {
        return ad;
    }

    public void showAd(Activity activity, AdErrorListener errorListener) {
        // Both are required; if either is null the caller gets an error instead of a shown ad.
        if (ad != null && activity != null) {
            ad.showFullScreenVideoAd(activity, null); // 展示全屏视频广告
            if (errorListener != null) {
                // onAdReady fires right after the show call, not from a playback callback.
                errorListener.onAdReady(this);
            }
            reportAsync();
        } else {
            Logger.logError(adCode, "快手全屏视频广告", "Activity不存在,或者广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "Activity不存在,或者广告对象不存在");
            }
        }
    }

    @Override
    public boolean requestAd(long bidTimeout, long tagId) {
        Logger.logVerbose(adCode, "快手全屏视频广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // Unlike the draw request, this scene sets no ad count.
        KsScene scene = new KsScene.Builder(tagId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
        return exchangeResult(false);
    }

    @Override
    public void onAdClicked() {
        Logger.logVerbose(adCode, "快手全屏视频广告", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onError(int code, String msg) {
        exchangeResult(false);
        Logger.logError(adCode, "快手全屏视频广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        if (list == null || list.isEmpty()) {
            Logger.logError(adCode, "快手全屏视频广告", "广告加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
            return;
        }
        // Only the first element is used. A null first element still overwrites ad, so an earlier
        // ad is lost and showAd will then report an error.
        ad = list.get(0);
        if (ad == null) {
            Logger.logError(adCode, "快手全屏视频广告", "没有广告", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
            return;
        }
        Logger.logDebug(adCode, "快手全屏视频广告", "视频加载成功", AdDisplayUtils.describeAdConfig(adConfig), list);
        // Registering here, before reporting success, lets playback and dismiss callbacks reach
        // this object once the ad is shown.
        ad.setFullScreenVideoAdInteractionListener(this);
        exchangeResult(true);
    }

    /**
     * Left empty; load results are handled in onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
    }

    @Override
    public void onPageDismiss() {
        Logger.logVerbose(adCode, "快手全屏视频广告", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onSkippedVideo() {
        Logger.logVerbose(adCode, "快手全屏视频广告", "跳过视频", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.logVerbose(adCode, "快手全屏视频广告", "视频播放结束", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // Playback errors are only logged, because showAd keeps no reference to the caller's error
        // listener.
        Logger.logError(adCode, "快手全屏视频广告", "视频播放错误", AdDisplayUtils.describeAdConfig(adConfig), code, extra);
    }

    @Override
    public void onVideoPlayStart() {
        Logger.logVerbose(adCode, "快手全屏视频广告", "视频开始播放", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public int getTimeout() {
        return 11;
    }

    @Override
    public int getAdType() {
        return 2011;
    }
}
