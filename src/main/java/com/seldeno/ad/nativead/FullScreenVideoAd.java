/*
 * Loads and shows a full-screen video ad through the com.qq.e SDK's unified interstitial object,
 * and receives that SDK's ad and media callbacks itself. requestAd builds the ad with this object
 * as listener, applies muted autoplay and the stored minimum and maximum durations, then starts
 * loading. onADReceive, onNoAD and onRenderFail later pass a true or false result into the
 * inherited exchangeResult. show needs the ad object that requestAd creates, and onRelease closes
 * and destroys it. videoCompleted is set by a media callback and read through isVideoCompleted.
 */
package com.seldeno.ad.nativead;

import android.app.Activity;
import android.content.Context;

import com.seldeno.ad.adapter.ContextTierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAd extends ContextTierAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Null until requestAd runs, and replaced by a new SDK object on each request; show,
     * buildAdObject and onRelease all work on whatever it holds at that moment.
     */
    private UnifiedInterstitialAD ad;
    /**
     * The duration bounds are fixed in the constructor and handed unchanged to the SDK on every
     * request.
     */
    private int minVideoDuration;
    private int maxVideoDuration;
    /**
     * Becomes true only in onVideoComplete, which fires only if onADReceive registered this object
     * as media listener.
     */
    private boolean videoCompleted;

    /**
     * 构造方法，默认最小视频时长为10,最大视频时长为20
     *
     * @param context 上下文
     */
    public FullScreenVideoAd(Activity context) {
        // Delegates with bounds 10 and 20, which requestAd later passes to setMinVideoDuration and
        // setMaxVideoDuration.
        this(context, 10, 20);
    }

    /**
     * 构造方法
     *
     * @param context          上下文
     * @param minVideoDuration 最小视频时长
     * @param maxVideoDuration 最大视频时长
     */
    public FullScreenVideoAd(Activity context, int minVideoDuration, int maxVideoDuration) {
        // The constructor accepts only an Activity, which matches the Activity cast of context in
        // requestAd.
        super(context);
        this.minVideoDuration = minVideoDuration;
        this.maxVideoDuration = maxVideoDuration;
    }


    /**
     * Returns 1 for every position and context; neither argument is used.
     */
    public int getSourceType(int currentAdPosid, Context context) {
        return 1;
    }

    @Override
    public int getTimeout() {
        return 11;
    }

    @Override
    public int getAdType() {
        return 1511;
    }

    @Override
    public UnifiedInterstitialAD buildAdObject() {
        return ad;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    /**
     * 展示广告
     *
     * @param activity 当前界面
     */
    public void show(Activity activity, AdErrorListener listener) {
        // Both a created ad and a target activity are required. If either is null, nothing is
        // shown and the listener gets onAdError instead of onAdReady.
        if (ad != null && activity != null) {
            ad.showFullScreenAD(activity);
            if (listener != null) {
                // onAdReady and reportAsync run only on this branch, after showFullScreenAD has
                // been called.
                listener.onAdReady(this);
            }
            reportAsync();
        } else {
            Logger.logError(this.adCode, "广点通全屏视频", "Activity不存在,或者广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (listener != null) {
                listener.onAdError(this, "Activity不存在,或者广告对象不存在");
            }
        }
    }


    @Override
    public boolean requestAd(long accountId, long posid) {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // Each request builds a fresh ad bound to this listener. The slot id becomes a string by
        // concatenation, e.g. 123 becomes "123".
        ad = new UnifiedInterstitialAD((Activity) context, posid + "", this);
        // Autoplay starts muted while the detail page plays with sound; the autoplay policy value
        // 1 is passed to the SDK as is.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build();
        ad.setVideoOption(videoOption);
        ad.setMinVideoDuration(minVideoDuration);
        ad.setMaxVideoDuration(maxVideoDuration);
        // The load outcome arrives later through onADReceive or onNoAD, not through this call.
        ad.loadFullScreenAD();
        // The method's return value comes from exchangeResult called with false here; the success
        // callback passes true to the same method from onADReceive.
        return exchangeResult(false);
    }


    @Override
    public void onADClicked() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADClosed() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig), "关闭广告");
    }

    @Override
    public void onADExposure() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "广告曝光", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADLeftApplication() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "离开应用", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADOpened() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "广告已打开", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADReceive() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "获取成功", AdDisplayUtils.describeAdConfig(adConfig));
        //通知加载广告成功
        exchangeResult(true);
        // This object is registered as media listener only when the received ad reports pattern
        // type 2. The onVideo callbacks, and with them videoCompleted, depend on this check.
        if (ad.getAdPatternType() == 2) {
            ad.setMediaListener(this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.logError(this.adCode, "广点通全屏视频", "获取失败", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(adError));
        //通知加载广告失败
        new Thread(new Runnable() {
            @Override
            public void run() {
                exchangeResult(false);
            }
        }).start();
    }

    @Override
    public void onRenderFail() {
        //通知加载广告失败
        new Thread(new Runnable() {
            @Override
            public void run() {
                exchangeResult(false);
            }
        }).start();
        Logger.logError(adCode, "广点通插屏广告", "渲染失败", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRenderSuccess() {
        Logger.logVerbose(adCode, "广点通插屏广告", "渲染成功", AdDisplayUtils.describeAdConfig(adConfig));

    }

    @Override
    public void onVideoCached() {
        Logger.logVerbose(this.adCode, "广点通全屏视频", "缓存成功", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoComplete() {
        // This is the only place the flag becomes true; it is set before logging.
        videoCompleted = true;
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频播放结束", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoError(AdError adError) {
        Logger.logWarn(this.adCode, "广点通全屏视频广告视频", "视频错误", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(adError));
    }

    @Override
    public void onVideoInit() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频播放View初始化完成", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoLoading() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频加载中", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPageClose() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "退出视频落地页", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPageOpen() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "进入视频落地页", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPause() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频暂停", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频素材的时长:" + videoDuration + "ms", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoStart() {
        Logger.logVerbose(this.adCode, "广点通全屏视频广告视频", "视频开始播放", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRelease() {
        // Guards against release before any request. close runs before destroy on the same object,
        // and the field still refers to it afterwards.
        if (ad != null) {
            ad.close();
            ad.destroy();
        }
    }
}
