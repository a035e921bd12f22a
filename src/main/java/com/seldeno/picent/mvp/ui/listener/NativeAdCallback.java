package com.seldeno.picent.mvp.ui.listener;

import com.seldeno.picent.app.ad_schedule.platform.CsjNativeExpressPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatformWithLib;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatformWithLib;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

/**
 * A page that shows native ads: it makes the platform for each ad network (each binds the ad into
 * the page's views) and hears when no ad can be shown.
 */
public interface NativeAdCallback {
    GdtNativePlatformWithLib createGdtAdPlatform();

    CsjNativePlatformWithLib createCsjAdPlatform();

    CsjNativeExpressPlatform createCsjTemplatePlatform(AdConfigDbEntity adConfig);

    void onAdError(int code, String message, String positionId);
}
