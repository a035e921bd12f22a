/*
 * Loads and shows an interstitial ad through the com.qq.e SDK's unified interstitial object,
 * either full screen or as a popup window, and handles that SDK's ad and media callbacks itself.
 * requestAd builds the ad, applies optional minimum and maximum video durations from adConfig,
 * calls loadAD and returns what exchangeResult gives. onADReceive then supplies true, while onNoAD
 * and onRenderFail supply false through exchangeAsync. show needs the ad object first. The
 * videoClosed flag links two media callbacks: once the video landing page has been exited, a later
 * pause closes the ad through onPrepare.
 */
package com.seldeno.ad.nativead;

import android.app.Activity;

import androidx.annotation.Nullable;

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
 * 插屏广告
 */
public class InterstitialAd extends ContextTierAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private UnifiedInterstitialAD ad;
    /**
     * Written by onVideoPageClose and read by onVideoPause. This class only ever sets it to true,
     * so after the first landing-page exit every later pause closes the ad.
     */
    private boolean videoClosed;

    public InterstitialAd(Activity context) {
        super(context);
    }

    @Override
    public int getTimeout() {
        return 2;
    }

    @Override
    public int getAdType() {
        return 1502;
    }

    @Override
    public UnifiedInterstitialAD buildAdObject() {
        return ad;
    }

    /**
     * 展示插屏广告
     *
     * @param activity       当前Activity
     * @param showFullscreen true：使用Activity全屏显示插屏 false：使用系统的PopupWindow进行悬浮插屏的显示
     */
    public void show(Activity activity, boolean showFullscreen, @Nullable AdErrorListener listener) {
        // A missing ad is logged and reported to the listener, and the method returns. A null
        // activity is allowed and selects the SDK's no-argument show variants below.
        if (ad == null) {
            Logger.logError(adCode, "广点通插屏广告", "广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (listener != null) {
                listener.onAdError(this, "广告对象不存在");
            }
            return;
        }
        // There are four paths: full screen or popup, each with or without an activity. For
        // example, showFullscreen false with a null activity calls showAsPopupWindow().
        if (showFullscreen) {
            if (activity != null) {
                ad.show(activity);
            } else {
                ad.show();
            }
        } else {
            if (activity != null) {
                ad.showAsPopupWindow(activity);
            } else {
                ad.showAsPopupWindow();
            }
        }
        // Reached on all four display paths, so onAdReady and reportAsync run whichever show
        // variant was used.
        if (listener != null) {
            listener.onAdReady(this);
        }
        reportAsync();
    }


    @Override
    public void onPrepare() {
        // Closes the current ad without destroying it. onVideoPause also calls this after the
        // landing page has been exited.
        if (ad != null) {
            ad.close();
        }
    }

    @Override
    public void onRelease() {
        if (ad != null) {
            ad.close();
            ad.destroy();
        }
    }


    @Override
    public boolean requestAd(long accountId, long slotId) {
        Logger.logVerbose(adCode, "广点通插屏广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // Each call replaces ad with a new SDK object bound to this listener. The slot id becomes
        // a string, e.g. 42 becomes "42".
        ad = new UnifiedInterstitialAD((Activity) context, slotId + "", this);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .build();
        ad.setVideoOption(videoOption);
        // Durations come from adConfig, not from the constructor. A value of zero or below skips
        // its setter, so min 5 with max 0 sets only the minimum, and a null adConfig sets neither.
        if (adConfig != null) {
            int minVideoTime = adConfig.getMinVideoTime();
            int maxVideoTime = adConfig.getMaxVideoTime();
            if (minVideoTime > 0) {
                ad.setMinVideoDuration(minVideoTime);
            }
            if (maxVideoTime > 0) {
                ad.setMaxVideoDuration(maxVideoTime);
            }
        }

        // The outcome arrives later through onADReceive or onNoAD.
        ad.loadAD();

        // Returns what exchangeResult yields for false; the callbacks below pass their results to
        // the same inherited methods.
        return exchangeResult(false);

    }


    @Override
    public void onADClicked() {
        Logger.logVerbose(adCode, "广点通插屏广告", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADClosed() {
        Logger.logVerbose(adCode, "广点通插屏广告", "广告关闭", AdDisplayUtils.describeAdConfig(adConfig), "关闭广告");
    }

    @Override
    public void onADExposure() {
        Logger.logVerbose(adCode, "广点通插屏广告", "广告曝光", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADLeftApplication() {
        Logger.logVerbose(adCode, "广点通插屏广告", "离开应用", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADOpened() {
        Logger.logVerbose(adCode, "广点通插屏广告", "广告已打开", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onADReceive() {
        Logger.logVerbose(adCode, "广点通插屏广告", "获取成功", AdDisplayUtils.describeAdConfig(adConfig));
        //通知加载广告成功
        exchangeResult(true);
        // Media callbacks, including the landing-page and pause handling below, are registered
        // only when the received ad reports pattern type 2.
        if (ad.getAdPatternType() == 2) {
            ad.setMediaListener(this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The failure is logged first and then passed on with exchangeAsync(false). By contrast,
        // onADReceive calls exchangeResult directly.
        Logger.logError(adCode, "广点通插屏广告", "获取失败", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(adError));
        //通知加载广告失败
        exchangeAsync(false);
    }

    /**
     * A render failure counts as a failed load: false goes to exchangeAsync before the error is
     * logged.
     */
    @Override
    public void onRenderFail() {
        //通知加载广告失败
        exchangeAsync(false);
        Logger.logError(adCode, "广点通插屏广告", "渲染失败", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onRenderSuccess() {
        Logger.logVerbose(adCode, "广点通插屏广告", "渲染成功", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoCached() {
        Logger.logVerbose(adCode, "广点通插屏广告", "缓存成功", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoComplete() {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频播放结束", AdDisplayUtils.describeAdConfig(adConfig));

    }

    @Override
    public void onVideoError(AdError adError) {
        Logger.logWarn(adCode, "广点通插屏广告", "视频错误", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(adError));
    }

    @Override
    public void onVideoInit() {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频播放View初始化完成", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoLoading() {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频加载中", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPageClose() {
        Logger.logVerbose(adCode, "广点通插屏广告", "退出视频落地页", AdDisplayUtils.describeAdConfig(adConfig));
        // Set after logging; from now on, onVideoPause closes the ad.
        videoClosed = true;
    }

    @Override
    public void onVideoPageOpen() {
        Logger.logVerbose(adCode, "广点通插屏广告", "进入视频落地页", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoPause() {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频暂停", AdDisplayUtils.describeAdConfig(adConfig));
        // The ad is closed only on a pause that follows a landing-page exit, through onPrepare,
        // which calls close when ad is not null.
        if (videoClosed) {
            //退出视频落地页后，暂停时关闭广告
            onPrepare();
        }
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频素材的时长:" + videoDuration + "ms", AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onVideoStart() {
        Logger.logVerbose(adCode, "广点通插屏广告", "视频开始播放", AdDisplayUtils.describeAdConfig(adConfig));
    }


}
