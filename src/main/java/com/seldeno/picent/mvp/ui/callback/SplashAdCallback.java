package com.seldeno.picent.mvp.ui.callback;

import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtSplashPlatform;

/**
 * A splash page that shows the ad AdLoadUtils.loadAds schedules: it builds the platform for each
 * kind of config (its platform's onExposed shows the picked ad) and hears when no ad can be shown.
 */
public interface SplashAdCallback {

    GdtSplashPlatform createGdtSplashPlatform();

    CsjSplashPlatform createCsjSplashPlatform();

    GdtNativePlatform createGdtNativePlatform();

    CsjNativePlatform createCsjNativePlatform();

    /**
     * No ad: type is the scheduler's error code (see AdPlatformProvider), message the reason and
     * platformCode the main ad code.
     */
    void onSplashError(int type, String message, String platformCode);
}
