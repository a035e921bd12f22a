/*
 * Kuaishou reward-video adapter on top of TierAdapter. requestAd starts an asynchronous load; the
 * SDK then calls onRewardVideoAdLoad or onError, which keep the first ad and report the outcome
 * through exchangeResult. show displays the loaded ad on an activity, notifies the AdErrorListener
 * and calls reportAsync, after which playback callbacks set playCompleted and rewardVerified for
 * the caller to check.
 */
package com.seldeno.ad.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.TierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手激励视频
 */
public class RewardVideoAd extends TierAdapter implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {

    private KsRewardVideoAd rewardVideoAd;
    /**
     * Set only by onRewardVerify and never cleared in this class, so a reused instance keeps the
     * value from an earlier show.
     */
    private boolean rewardVerified;

    /**
     * Set by onVideoPlayEnd; like rewardVerified, nothing in this class resets it.
     */
    private boolean playCompleted;

    @Override
    public KsRewardVideoAd buildAdObject() {
        return rewardVideoAd;
    }

    @Override
    public int getAdType() {
        return 2009;
    }

    @Override
    public int getTimeout() {
        return 9;
    }

    public boolean isPlayCompleted() {
        return playCompleted;
    }

    /**
     * @return 返回 用户完成了目标行为 之后表示产生了奖励效果才是
     */
    public boolean isRewardVerified() {
        return rewardVerified;
    }

    public void show(Activity activity, AdErrorListener errorListener) {
        // Any of three conditions aborts: no activity, no loaded ad, or an ad the SDK reports as
        // no longer enabled; the listener then gets onAdError and nothing is reported.
        if (activity == null || (rewardVideoAd == null || !rewardVideoAd.isAdEnable())) {
            Logger.logError(adCode, "快手激励视频",
                    "Activity不存在,或者广告对象不存在,或广告不可用", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this,
                        "Activity不存在,或者广告对象不存在,或广告不可用");
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity, null);
        if (errorListener != null) {
            // onAdReady fires right after the show call returns, before any playback callback
            // arrives.
            errorListener.onAdReady(this);
        }
        reportAsync();
    }


    @Override
    public boolean requestAd(long uptimeMillis, long sid) {
        Logger.logVerbose(adCode, "快手激励视频", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // 场景
        KsScene scene = new KsScene.Builder(sid)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
        // The load is asynchronous, so this returns exchangeResult(false) at once; the real result
        // is passed later by the load callbacks.
        return exchangeResult(false);
    }

    @Override
    public void onAdClicked() {
        Logger.logVerbose(adCode, "快手激励视频", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logError(adCode, "快手激励视频", "加载错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
        exchangeResult(false);
    }

    @Override
    public void onPageDismiss() {
        Logger.logVerbose(adCode, "快手激励视频", "页面关闭", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

    }

    @Override
    public void onRewardVerify() {
        rewardVerified = true;
        Logger.logDebug(adCode, "快手激励视频", "完成激励", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        // A null or empty list counts as a failed load.
        if (adList == null || adList.isEmpty()) {
            Logger.logError(adCode, "快手激励视频", "广告加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
            return;
        }
        // Only the first ad is kept; any further ads in the list are dropped.
        rewardVideoAd = adList.get(0);
        if (rewardVideoAd == null) {
            Logger.logError(adCode, "快手激励视频", "没有广告", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
            return;
        }
        exchangeResult(true);
        Logger.logDebug(adCode, "快手激励视频", "加载成功", AdDisplayUtils.describeAdConfig(adConfig),
                adList);
        // Registering this object is what routes click, playback and reward callbacks here; until
        // then onRewardVerify and onVideoPlayEnd cannot reach this adapter.
        rewardVideoAd.setRewardAdInteractionListener(RewardVideoAd.this);
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

    }

    @Override
    public void onVideoPlayEnd() {

        playCompleted = true;
        Logger.logVerbose(adCode, "快手激励视频", "播放完成", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Logger.logError(adCode, "快手激励视频", "播放错误", code, extra, AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPlayStart() {
        Logger.logVerbose(adCode, "快手激励视频", "开始播放", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {

    }
}
