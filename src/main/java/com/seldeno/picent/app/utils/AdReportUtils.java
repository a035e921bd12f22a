package com.seldeno.picent.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.ad.schedule.AdPlatform;
import com.seldeno.ad.schedule.AdTimingConfig;
import com.seldeno.ad.schedule.ConcurrentAdScheduler;
import com.seldeno.ad.schedule.FallbackListener;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.ui.listener.AdLoadCallback;
import com.seldeno.picent.mvp.ui.listener.NativeAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad calls of the pages that show the ad library's native ads (NativeAdCallback): configs,
 * availability, reports and the scheduling of their platforms.
 */
public class AdReportUtils {

    /**
     * Reports a show (0) or a click (1) of the configured ad to the ad server.
     */
    public static void report(Context context, int reportType, AdConfigDbEntity adConfig) {
        AdUtil.reportAd(context, reportType, adConfig, null);
    }

    /**
     * Counts a show of the code for the show rules.
     */
    public static void markAdShown(String adCode) {
        AdUtil.recordAdShow(adCode);
    }

    public static void preloadAds(Context context, String[] adCodes, int timeout) {
        AdUtil.preloadAdConfigs(context, adCodes, timeout);
    }

    /**
     * Loads the configs of the codes (memory cache, main-thread callback).
     */
    public static void loadAds(Context context, String[] adCodes, int timeout, final AdLoadCallback<List<AdConfigDbEntity>> callback) {
        AdUtil.loadAdConfigs(context, adCodes, timeout, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> result) {
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                if (callback != null) {
                    callback.onError(code, throwable);
                }
            }
        });
    }

    /**
     * Whether the ad switch, the config and the show rules allow the ad.
     */
    public static boolean isAdAvailable(AdConfigDbEntity adConfig) {
        return AdUtil.isAdEnabled(adConfig);
    }

    /**
     * Drops the ad library's cached ads of the code, so the next show loads fresh ones.
     */
    public static void clearAdCache(String adCode) {
        AdManager.getInstance().clearAds(adCode);
    }

    /**
     * Loads the configured platforms side by side (one timeout and one delay per config) and lets
     * the first that gets an ad show it through the callback's platform (showAdOnUi). Only
     * self-rendered native (type 3) and CSJ template (type 6) ads of CSJ (10) and GDT (15) are
     * supported here; when none gets an ad, callback.onAdError(-4, …) runs on the main thread.
     */
    public static void showAds(Context context, final String adCode, List<AdConfigDbEntity> adConfigs, int adCount,
                               final int[] timeouts, final int[] delays, final NativeAdCallback callback) {
        if (adConfigs == null || adConfigs.isEmpty()) {
            callback.onAdError(-2, "没有广告配置", adCode);
            return;
        }
        List<AdPlatform> platforms = new ArrayList<>();
        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfigDbEntity config = adConfigs.get(i);
            if (config == null) {
                continue;
            }
            BaseAdPlatform platform = null;
            if (config.getResource() == 10 && config.getAdType() == 3) {
                platform = callback.createCsjAdPlatform();
            } else if (config.getResource() == 10 && config.getAdType() == 6) {
                platform = callback.createCsjTemplatePlatform(config);
            } else if (config.getResource() == 15 && config.getAdType() == 3) {
                platform = callback.createGdtAdPlatform();
            } else {
                DebugLog.logWarning("[AdReportUtils:showAds]---> 不支持的广告类型", adCode, AdInfoUtils.describeConfig(config));
            }
            if (platform != null) {
                platform.setAdCodeEntity(adConfigs.get(0));
                platform.setConfigEntity(config);
                platform.setLayer(i);
                platform.setAdCount2(adCount);
                platforms.add(platform);
            }
        }
        ConcurrentAdScheduler scheduler = new ConcurrentAdScheduler();
        scheduler.setCallback(new FallbackListener() {
            @Override
            public void onAllFailed() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdError(-4, "调度失败", adCode);
                    }
                });
            }
        });
        scheduler.setTimingConfig(new AdTimingConfig() {
            @Override
            public int[] getTimeouts() {
                return timeouts;
            }

            @Override
            public int[] getDelays() {
                return delays;
            }
        });
        scheduler.start2(platforms);
    }
}
