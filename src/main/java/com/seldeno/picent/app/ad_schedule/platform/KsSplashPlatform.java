/*
 * Loads a Kuaishou splash ad through KsAdSDK and shows it in a container given at construction.
 * loadAd parses the configured ad id and requests the splash ad; the load callback reports success
 * through awaitResult only when the ad exists and isAdEnable() is true, then builds adView with
 * this class as interaction listener. onAdPause later places adView into the container, so it has
 * an effect only after a successful load. The interaction callbacks report exposure when showing
 * starts and a click on click, call skipAd when the ad ends or is skipped, and report false
 * through awaitResult on a show error.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手 开屏广告
 */
@Deprecated
public class KsSplashPlatform extends BaseCommonAdPlatform implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Container from the constructor; it may be null, in which case onAdPause does nothing.
     */
    private ViewGroup container;
    /**
     * Built by the load callback; null until a load succeeds.
     */
    private View adView;

    public KsSplashPlatform(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    /**
     * 加载广告
     *
     * @param dbEntity 数据库广告配置
     * @param newBean  当前的广告bean
     */
    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity dbEntity, @NonNull AdConfigDbEntity.CommonSwitchBean newBean) {
        long adId;
        try {
            // A null or non-numeric ads id throws here and falls back to 0L, so the request is
            // still sent.
            adId = Long.parseLong(newBean.getAdsId());
        } catch (Exception e) {
            e.printStackTrace();
            adId = 0L;
        }
        KsScene scene = new KsScene.Builder(adId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                DebugLog.logWarning("[KsSplashPlatform:43]:[onError]---> 快手开屏广告错误", new Object[]{adsCode, newBean, code, msg});
                // A load error reports false through awaitResult.
                awaitResult(false);
            }

            @Override
            public void onRequestResult(int code) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // A null ad and an ad whose isAdEnable() is false both count as failure, and
                // adView keeps its previous value.
                if (ad == null || !ad.isAdEnable()) {
                    awaitResult(false);
                    DebugLog.logWarning("[KsSplashPlatform:61]:[onSplashScreenAdLoad]---> 快手开屏广告错误", new Object[]{adsCode, "没有获取到广告对象"});
                    return;
                }
                // Success is signalled before getView runs, so adView is assigned only after
                // awaitResult(true) has returned.
                awaitResult(true);
                DebugLog.logInfo("[KsSplashPlatform:65]:[onSplashScreenAdLoad]---> 快手开屏广告", new Object[]{adsCode, "获取成功"});
                // 广告的视图内容
                adView = ad.getView(activity, KsSplashPlatform.this);
            }
        });
        // The return value comes from awaitResult(false), the same method the callbacks above
        // report into.
        return awaitResult(false);
    }

    @Override
    public int getPlatformType() {
        return AdTypeCode.TYPE_SPLASH;
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked() {
        // No ad object is kept by this class, so the click event is reported with null.
        reportEventOn(null);
        onAdClick(activity);
        DebugLog.logInfo("[KsSplashPlatform:65]:[onAdClicked]---> 快手开屏广告", new Object[]{"点击广告"});
    }

    /**
     * 广告被展示完成
     */
    @Override
    public void onAdShowEnd() {
        DebugLog.logInfo("[KsSplashPlatform:75]:[onAdShowEnd]---> 快手开屏广告", new Object[]{"展示完成"});
        // The end of showing and a skip both call skipAd; only the label differs, 结束 here and 跳过
        // in onSkippedAd.
        skipAd("结束");
    }

    /**
     * 广告展示错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onAdShowError(int code, String msg) {
        DebugLog.logWarning("[KsSplashPlatform:69]:[onAdShowError]---> 快手开屏广告", new Object[]{"展示错误", code, msg});
        // A show error goes through the same awaitResult(false) path as a load failure.
        awaitResult(false);
    }

    /**
     * 广告开始展示
     */
    @Override
    public void onAdShowStart() {
        DebugLog.logInfo("[KsSplashPlatform:80]:[onAdShowStart]---> 快手开屏广告", new Object[]{"开始展示"});
        // Exposure is counted when showing starts: first reportEventOff, then reportExposure.
        reportEventOff(null);
        reportExposure(activity);
    }

    /**
     * 跳过广告
     */
    @Override
    public void onSkippedAd() {
        DebugLog.logInfo("[KsSplashPlatform:87]:[onSkippedAd]---> 快手开屏广告", new Object[]{"跳过"});
        skipAd("跳过");
    }

    /**
     * 下载提示框取消
     */
    @Override
    public void onDownloadTipsDialogCancel() {

    }

    /**
     * 下载提示 Dialog 关闭
     */
    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    /**
     * 下载提示 Dialog 显示
     */
    @Override
    public void onDownloadTipsDialogShow() {

    }

    /**
     * 把开屏广告视图放入容器中展示
     */
    @Override
    public void onAdPause() {
        // Nothing happens without both a container and a loaded adView; clearing the container
        // first means repeat calls leave adView as its only child.
        if (container != null && adView != null) {
            ViewKt.setVisible(container);
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
