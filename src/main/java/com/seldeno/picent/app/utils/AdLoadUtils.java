package com.seldeno.picent.app.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.ad_schedule.platform.CsjDrawPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsSplashPlatform;
import com.seldeno.picent.app.listener.AdPlatformProvider;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.ui.callback.SplashAdCallback;

import java.util.List;

/**
 * Ad calls of the splash pages that implement SplashAdCallback: scheduling their platforms,
 * counting shows and reporting shows and clicks to the ad server.
 */
public class AdLoadUtils {

    /**
     * Schedules the configs' platforms through AdUtil.getAd (one timeout and one delay per
     * config, side by side); the callback builds the CSJ and GDT splash and native platforms, and
     * hears onSplashError when there is no ad (switch off, no network, no config, all failed).
     * loadMode and the flag are taken in the callers' form; AdUtil.getAd has no setting for them.
     */
    public static void loadAds(Context context, String adCode, List<AdConfigDbEntity> adConfigs, int loadMode,
                               boolean flag, int adCount, int[] timeouts, int[] delays,
                               @NonNull final SplashAdCallback callback) {
        DebugLog.logInfo("[AdLoadUtils:loadAds]---> 开屏广告", adCode, "loadMode:" + loadMode);
        AdUtil.getAd(context, adCode, adConfigs, adCount, timeouts, delays, new AdPlatformProvider() {
            @Override
            public void reportError(int error, String message, String extra) {
                callback.onSplashError(error, message, extra);
            }

            @Override
            public CsjSplashPlatform getCsjSplashPlatform() {
                return callback.createCsjSplashPlatform();
            }

            @Override
            public CsjNativePlatform getCsjNativePlatform() {
                return callback.createCsjNativePlatform();
            }

            @Override
            public CsjDrawPlatform getCsjDrawPlatform(@NonNull AdConfigDbEntity adConfig) {
                return null;
            }

            @Override
            public CsjFullscreenVideoPlatform getCsjFullscreenVideoPlatform() {
                return null;
            }

            @Override
            public GdtSplashPlatform getGdtSplashPlatform() {
                return callback.createGdtSplashPlatform();
            }

            @Override
            public GdtNativePlatform getGdtNativePlatform() {
                return callback.createGdtNativePlatform();
            }

            @Override
            public GdtFullscreenVideoPlatform getGdtFullscreenVideoPlatform() {
                return null;
            }

            @Override
            public KsSplashPlatform getKsSplashPlatform() {
                return null;
            }

            @Override
            public KsNativePlatform getKsNativePlatform() {
                return null;
            }

            @Override
            public KsFullscreenVideoPlatform getKsFullscreenVideoPlatform() {
                return null;
            }
        });
    }

    /**
     * An ad of the code is on screen: counts a show of the code for the show rules.
     */
    public static void markAdLoaded(String adCode) {
        AdUtil.recordAdShow(adCode);
    }

    /**
     * Reports a show ("0") or a click ("1") of an ad of the given position to the ad server, with
     * the position's stored config. sourceId (10 CSJ, 15 GDT) and adverId name the network and its
     * slot for the log; the server gets them from the config.
     */
    public static void reportAdEvent(Context context, String type, String positionId, String sourceId,
                                     String adverId, String title, String description) {
        DebugLog.logInfo("[AdLoadUtils:reportAdEvent]---> 广告上报", type, positionId, sourceId, adverId, title, description);
        if (positionId == null) {
            return;
        }
        AdUtil.reportAd(context, "1".equals(type) ? 1 : 0, AdConfigDbEntity.Dao.get(positionId), null);
    }
}
