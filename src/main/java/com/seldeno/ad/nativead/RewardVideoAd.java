/*
 * Loads and shows a rewarded video through the com.qq.e SDK's RewardVideoAD and records what the
 * callbacks report in flags. requestAd creates the ad, starts loading, then returns exchangeResult
 * of canShow(). onADLoad sets adLoaded and passes true, while onError passes false. canShow is
 * true only when the ad has loaded and has not yet been shown, whereas show checks only that the
 * ad object exists. onReward and onVideoComplete set rewarded and videoCompleted, which callers
 * read through the getters and onADClose logs.
 */
package com.seldeno.ad.nativead;

import android.content.Context;

import com.seldeno.ad.adapter.ContextTierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广点通激励视频
 */
public class RewardVideoAd extends ContextTierAdapter implements RewardVideoADListener {
    /**
     * Set only by onADLoad. canShow checks it first, so hasShown is queried only after a load has
     * succeeded.
     */
    private boolean adLoaded;
    private RewardVideoAD rewardVideoAd;
    private boolean videoCompleted;
    private boolean rewarded;

    public RewardVideoAd(Context context) {
        super(context);
    }

    /**
     * 是否可以展示广告
     *
     * @return 广告已加载且未展示过时为true
     */
    public boolean canShow() {
        // There are three outcomes. Not loaded logs one warning and returns false; loaded but
        // already shown logs another warning and returns false; loaded and not yet shown returns
        // true.
        if (adLoaded) {//广告加载成功
            if (!rewardVideoAd.hasShown()) {//广告没有展示过
                return true;
            } else {
                Logger.logWarn(this.adCode, "广点通激励视频", "此条广告已经展示过，请再次请求广告后进行广告展示", AdDisplayUtils.describeAdConfig(adConfig));
            }
        } else {
            Logger.logWarn(this.adCode, "广点通激励视频", "请成功加载广告后再进行广告展示", AdDisplayUtils.describeAdConfig(adConfig));
        }
        return false;
    }

    @Override
    public int getTimeout() {
        return 9;
    }

    @Override
    public int getAdType() {
        return 1509;
    }

    @Override
    public RewardVideoAD buildAdObject() {
        return rewardVideoAd;
    }


    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    public boolean isRewarded() {
        return rewarded;
    }


    /**
     * 展示广告
     */
    public void show(AdErrorListener listener) {
        // Unlike canShow, this checks only that the ad object exists, so a created but not yet
        // loaded ad still reaches showAD and onAdReady.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
            if (listener != null) {
                listener.onAdReady(this);
            }
            reportAsync();
        } else {
            Logger.logError(adCode, "广点通激励视频", "广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (listener != null) {
                listener.onAdError(this, "广告对象不存在");
            }
        }
    }


    @Override
    public boolean requestAd(long accountId, long posId) {
        Logger.logVerbose(adCode, "广点通激励视频", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The position id becomes a string by concatenation, e.g. 7 becomes "7", and this object
        // receives the SDK callbacks.
        rewardVideoAd = new RewardVideoAD(context, posId + "", this, true);
        rewardVideoAd.loadAD();
        // canShow is evaluated right after loadAD is called, and its result is what exchangeResult
        // receives here. onADLoad and onError later pass true or false to the same method.
        return exchangeResult(canShow());
    }


    @Override
    public void onADClick() {
        Logger.logVerbose(adCode, "广点通激励视频", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADClose() {
        Logger.logVerbose(adCode, "广点通激励视频", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig), "激励完成:" + rewarded, "播放完成:" + videoCompleted);
    }

    @Override
    public void onADExpose() {
        Logger.logVerbose(adCode, "广点通激励视频", "广告曝光", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADLoad() {
        Logger.logDebug(adCode, "广点通激励视频", "广告加载成功", AdDisplayUtils.describeAdConfig(adConfig));
        // Set before exchangeResult(true), so canShow already sees the ad as loaded when that
        // result goes out.
        adLoaded = true;
        exchangeResult(true);
    }

    @Override
    public void onADShow() {
        Logger.logVerbose(adCode, "广点通激励视频", "广告展示", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onError(AdError adError) {
        Logger.logError(adCode, "广点通激励视频", "广告流程出错", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(adError));
        // Any SDK error, during load or later in the flow, passes false to exchangeResult;
        // adLoaded is left unchanged.
        exchangeResult(false);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Logger.logVerbose(adCode, "广点通激励视频", "激励完成", AdDisplayUtils.describeAdConfig(adConfig));
        // Read by isRewarded and logged on close together with videoCompleted.
        rewarded = true;
    }

    @Override
    public void onVideoCached() {
        Logger.logVerbose(adCode, "广点通激励视频", "视频缓存成功", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoComplete() {
        Logger.logVerbose(adCode, "广点通激励视频", "视频播放完成", AdDisplayUtils.describeAdConfig(adConfig));
        videoCompleted = true;
    }
}
