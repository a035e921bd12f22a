/*
 * Kuaishou splash-screen adapter on top of TierAdapter. requestAd starts an asynchronous load with
 * the stored context; onSplashScreenAdLoad keeps the ad and builds its view, and showIn later puts
 * that view into a container, notifies the listener and reports. Load and show failures both call
 * exchangeResult(false), while the remaining callbacks only log.
 */
package com.seldeno.ad.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.TierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手开屏广告封装
 */
public class SplashAd extends TierAdapter implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {

    private KsSplashScreenAd splashAd;
    /**
     * Needed both to start a request and to build the ad view in onSplashScreenAdLoad.
     */
    private Context context;
    /**
     * Null until a load succeeds, so showIn fails with onAdError if called earlier or after a
     * failed load.
     */
    private View adView;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void showIn(ViewGroup container, AdErrorListener listener) {
        if (container == null || adView == null) {
            Logger.logError(adCode, "快手开屏广告",
                    "开屏广告容器不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (listener != null) {
                listener.onAdError(this, "广告容器不存在,或广告不存在");
            }
        } else {
            // 清空container中原有的视图
            container.removeAllViews();
            // 将广告添加到container中
            container.addView(adView);
            if (listener != null) {
                listener.onAdReady(this);
            }
            // reportAsync runs only on the successful branch, after the view is attached and the
            // listener notified.
            reportAsync();
        }
    }

    @Override
    public int getAdType() {
        return 2001;
    }

    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public Object buildAdObject() {
        return splashAd;
    }


    @Override
    public boolean requestAd(long timeOut, long sid) {
        Logger.logVerbose(adCode, "快手开屏广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // Without a context the request stops here and returns false without calling
        // exchangeResult.
        if (context == null) {
            return false;
        }
        KsScene scene = new KsScene.Builder(sid)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
        // Returns at once with exchangeResult(false); the actual outcome is passed later from
        // onSplashScreenAdLoad or onError.
        return exchangeResult(false);
    }

    @Override
    public void onAdClicked() {
        Logger.logVerbose(adCode, "快手开屏广告", "点击广告");
    }

    @Override
    public void onAdShowEnd() {
        Logger.logVerbose(adCode, "快手开屏广告", "展示完成");
    }

    @Override
    public void onAdShowError(int code, String msg) {
        Logger.logError(adCode, "快手开屏广告", "展示错误", code, msg);
        // A show error after a successful load is also reported as a failed result.
        exchangeResult(false);
    }

    @Override
    public void onAdShowStart() {
        Logger.logVerbose(adCode, "快手开屏广告", "开始展示");
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        Logger.logVerbose(adCode, "快手开屏广告", "下载弹窗取消");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.logVerbose(adCode, "快手开屏广告", "下载弹窗关闭");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.logVerbose(adCode, "快手开屏广告", "下载弹窗展示");
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logError(adCode, "快手开屏广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
        exchangeResult(false);
    }

    @Override
    public void onRequestResult(int adn) {
        Logger.logDebug("快手开屏广告",
                "请求完毕", AdDisplayUtils.describeAdConfig(adConfig), "填充\u2f34告的数\u2f6c:" + adn);
    }

    @Override
    public void onSkippedAd() {
        Logger.logVerbose(adCode, "快手开屏广告", "跳过广告");
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd adList) {
        // A null ad, or one the SDK no longer marks enabled, counts as a failed load and leaves
        // adView unchanged.
        if (adList == null || !adList.isAdEnable()) {
            exchangeResult(false);
            Logger.logError(adCode, "快手开屏广告", "广告错误", "没有广告,或者广告不可用");
            return;
        }
        exchangeResult(true);
        splashAd = adList;
        Logger.logDebug(adCode, "快手开屏广告", "获取成功", AdDisplayUtils.describeAdConfig(adConfig), adList);
        // The view is built with this object as interaction listener, so the show, skip, click and
        // download-dialog callbacks arrive here; showIn succeeds only after this line.
        adView = adList.getView(context, this);
    }


}
