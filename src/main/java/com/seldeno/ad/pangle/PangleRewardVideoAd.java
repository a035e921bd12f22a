package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.util.AdInfoFormatter;
import com.seldeno.ad.util.AdLogger;
import com.seldeno.ad.listener.AdErrorListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Receives both the load result and the playback callbacks of one reward video; the loaded ad
 * stays in rewardVideoAd until onRelease.
 */
public class PangleRewardVideoAd extends PangleFeedAdapter implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener{

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set only by onVideoComplete and never cleared here, so it reads true for the rest of this
     * object's life once playback has finished.
     */
    private boolean videoCompleted;
    /**
     * Holds the isRewardValid value from the latest onRewardArrived call.
     */
    private boolean rewardVerified;

    public PangleRewardVideoAd(Context context) {
        super(context);
    }


    @Override
    protected AdSlot createAdSlot(String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID("")
                .setOrientation(1)
                .setMediaExtra("")
                .build();
    }


    @Override
    protected void loadFeedAd(TTAdNative ttAdNative, AdSlot mAdSlot) {
        AdLogger.info(adCode,"穿山甲激励视频","开始请求", AdInfoFormatter.format(adConfig));
        ttAdNative.loadRewardVideoAd(mAdSlot, this);
    }


    @Override
    public TTRewardVideoAd buildAdObject() {
        return this.rewardVideoAd;
    }

    @Override
    public int getTimeout() {
        return 9;
    }

    @Override
    public int getCacheTime() {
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
        // Both a loaded ad and an Activity are required. Otherwise the listener gets onAdError and
        // nothing is reported.
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.showRewardVideoAd(activity);
            if (listener != null) {
                // Fired only after showRewardVideoAd has been called. The listener may be null.
                listener.onAdReady(this);
            }

            reportAsync();
        } else {
            AdLogger.error(adCode,"穿山甲激励视频","Activity不存在,或者广告对象不存在",  AdInfoFormatter.format(adConfig));

            if (listener != null) {
                listener.onAdError(this, "Activity不存在,或者广告对象不存在");
            }
        }
    }


    @Override
    public void onRelease() {
        // After this, buildAdObject returns null and showAd takes the error branch.
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd = null;
        }
    }


    @Override
    public void onAdClose() {
        // Logs both flags at close, so the log shows whether the video finished and whether the
        // reward was granted.
        AdLogger.info(adCode,"穿山甲激励视频","广告关闭",AdInfoFormatter.format(adConfig), isVideoCompleted(), isRewardVerified());
    }


    @Override
    public void onAdShow() {
        AdLogger.info(adCode,"穿山甲激励视频","展示", AdInfoFormatter.format(adConfig));
    }



    @Override
    public void onAdVideoBarClick() {
        AdLogger.info(adCode,"穿山甲激励视频","视频bar点击",AdInfoFormatter.format(adConfig));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }


    @Override
    public void onError(int code, String message) {
        AdLogger.error(adCode,"穿山甲激励视频","请求广告错误", AdInfoFormatter.format(adConfig),  code, message);
        // A failed load is passed on as a negative result.
        exchangeResult(false);
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        this.rewardVerified = isRewardValid;
        AdLogger.debug(adCode,"穿山甲激励视频","激励验证", AdInfoFormatter.format(adConfig), isRewardValid ? "激励成功" : "激励失败", "    rewardType=", rewardType);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored before exchangeResult(true), so buildAdObject already returns this ad to whatever
        // the result triggers.
        this.rewardVideoAd = ad;
        AdLogger.debug(adCode,"穿山甲激励视频","加载成功", AdInfoFormatter.format(adConfig));
        exchangeResult(true);

        // Playback callbacks such as onVideoComplete and onRewardArrived reach this object only
        // after this registration.
        ad.setRewardAdInteractionListener(this);
    }

    @Override
    public void onRewardVideoCached() {
        AdLogger.info(adCode,"穿山甲激励视频", AdInfoFormatter.format(adConfig), "视频已缓存");
    }


    @Override
    public void onSkippedVideo() {
        AdLogger.info(adCode,"穿山甲激励视频","跳过", AdInfoFormatter.format(adConfig), isVideoCompleted(), isRewardVerified());
    }


    @Override
    public void onVideoComplete() {
        videoCompleted = true;
        AdLogger.info(adCode,"穿山甲激励视频","播放完成", AdInfoFormatter.format(adConfig));
    }

    @Override
    public void onVideoError() {
        AdLogger.error(adCode,"穿山甲激励视频","视频错误", AdInfoFormatter.format(adConfig));
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.info(adCode,"穿山甲激励视频", AdInfoFormatter.format(adConfig), "视频已缓存", ttRewardVideoAd);
    }
}
