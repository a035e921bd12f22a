/*
 * Loads and shows a Pangle (bytedance open ad SDK) reward video on top of PangleFeedAdapter.
 * createAdSlot builds the request and loadFeedAd sends it with this object as the load listener.
 * onRewardVideoAdLoad keeps the ad, reports success through exchangeResult(true) and registers
 * this object for playback callbacks, while onError reports exchangeResult(false). showAd plays
 * the kept ad, and the playback callbacks fill two flags (video completed, reward valid) that
 * callers can read and that the close and skip logs include. onRelease drops the ad reference.
 */
package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PangleRewardVideoAd extends PangleFeedAdapter implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener{

    private TTRewardVideoAd rewardVideoAd;
    private boolean videoCompleted;
    private boolean rewardVerified;

    public PangleRewardVideoAd(Context context) {
        super(context);
    }


    @Override
    protected AdSlot createAdSlot(String codeId) {
        // The request is keyed only by the code id; user id and media extra are sent empty and the
        // orientation is fixed at 1.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID("")
                .setOrientation(1)
                .setMediaExtra("")
                .build();
    }


    @Override
    protected void loadFeedAd(TTAdNative ttAdNative, AdSlot mAdSlot) {
        Logger.logInfo(adCode,"穿山甲激励视频","开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The answer comes back asynchronously on this object, through either onError or
        // onRewardVideoAdLoad.
        ttAdNative.loadRewardVideoAd(mAdSlot, this);
    }


    @Override
    public TTRewardVideoAd buildAdObject() {
        // Null until onRewardVideoAdLoad has run, and null again after onRelease.
        return this.rewardVideoAd;
    }

    @Override
    public int getTimeout() {
        return 9;
    }

    @Override
    public int getAdType() {
        return 1009;
    }

    /**
     * 视频是否播放完成
     */
    public boolean isVideoCompleted() {
        return this.videoCompleted;
    }



    /**
     * 激励是否验证成功
     */
    public boolean isRewardVerified() {
        return this.rewardVerified;
    }


    /**
     * 展示广告
     *
     * @param activity 用来展示广告dialog的承载activity
     * @param listener 广告展示时机回调
     */
    public void showAd(Activity activity, AdErrorListener listener) {
        // Both a loaded ad and a host activity are required; otherwise the listener gets onAdError
        // instead of onAdReady and nothing is reported.
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.showRewardVideoAd(activity);
            if (listener != null) {
                // onAdReady fires as soon as playback is requested, before the SDK's onAdShow
                // callback confirms the ad is on screen.
                listener.onAdReady(this);
            }

            reportAsync();
        } else {
            Logger.logError(adCode,"穿山甲激励视频","Activity不存在,或者广告对象不存在",  AdDisplayUtils.describeAdConfig(adConfig));

            if (listener != null) {
                listener.onAdError(this, "Activity不存在,或者广告对象不存在");
            }
        }
    }


    /**
     * After this, buildAdObject returns null and showAd takes its error branch.
     */
    @Override
    public void onRelease() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd = null;
        }
    }


    @Override
    public void onAdClose() {
        // Logging both flags on close shows whether the user left before the video finished or the
        // reward was confirmed.
        Logger.logInfo(adCode,"穿山甲激励视频","广告关闭",AdDisplayUtils.describeAdConfig(adConfig), isVideoCompleted(), isRewardVerified());
    }


    @Override
    public void onAdShow() {
        Logger.logInfo(adCode,"穿山甲激励视频","展示", AdDisplayUtils.describeAdConfig(adConfig));
    }



    @Override
    public void onAdVideoBarClick() {
        Logger.logInfo(adCode,"穿山甲激励视频","视频bar点击",AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }


    @Override
    public void onError(int code, String message) {
        Logger.logError(adCode,"穿山甲激励视频","请求广告错误", AdDisplayUtils.describeAdConfig(adConfig),  code, message);
        exchangeResult(false);
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Each callback overwrites the flag, so the latest reward result decides isRewardVerified.
        this.rewardVerified = isRewardValid;
        Logger.logDebug(adCode,"穿山甲激励视频","激励验证", AdDisplayUtils.describeAdConfig(adConfig), isRewardValid ? "激励成功" : "激励失败", "    rewardType=", rewardType);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        this.rewardVideoAd = ad;
        Logger.logDebug(adCode,"穿山甲激励视频","加载成功", AdDisplayUtils.describeAdConfig(adConfig));
        // Success is reported before the interaction listener is attached, so playback callbacks
        // only reach this object once the following call has run.
        exchangeResult(true);

        ad.setRewardAdInteractionListener(this);
    }

    @Override
    public void onRewardVideoCached() {
        Logger.logInfo(adCode,"穿山甲激励视频", AdDisplayUtils.describeAdConfig(adConfig), "视频已缓存");
    }


    @Override
    public void onSkippedVideo() {
        Logger.logInfo(adCode,"穿山甲激励视频","跳过", AdDisplayUtils.describeAdConfig(adConfig), isVideoCompleted(), isRewardVerified());
    }


    @Override
    public void onVideoComplete() {
        // The field is private and only set here, so once true it stays true for this object.
        videoCompleted = true;
        Logger.logInfo(adCode,"穿山甲激励视频","播放完成", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoError() {
        Logger.logError(adCode,"穿山甲激励视频","视频错误", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        Logger.logInfo(adCode,"穿山甲激励视频", AdDisplayUtils.describeAdConfig(adConfig), "视频已缓存", ttRewardVideoAd);
    }
}
