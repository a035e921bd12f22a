/*
 * Static factory with one creator per platform class, mirroring the getters of AdPlatformProvider:
 * splash, native and fullscreen video for each of the Csj, Gdt and Ks classes, and a draw platform
 * for Csj only. Each creator takes the provider, and only the Csj draw creator also takes an
 * AdConfigDbEntity. Every method here returns null, so a caller gets no platform object whichever
 * arguments it passes.
 */
package com.seldeno.picent.app.listener;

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
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

public final class AdPlatformFactory {

    /**
     * The only creator taking a configuration entity, matching getCsjDrawPlatform on the provider;
     * its result, like every other here, is null.
     */
    public static CsjDrawPlatform createCsjDrawPlatform(AdPlatformProvider androidPosProvider, AdConfigDbEntity adConfig) {
        return null;
    }


    /**
     * Returns null without reading the provider, as do the remaining creators below.
     */
    public static CsjFullscreenVideoPlatform createCsjFullscreenVideoPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static CsjNativePlatform createCsjNativePlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static CsjSplashPlatform createCsjSplashPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static GdtFullscreenVideoPlatform createGdtFullscreenVideoPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static GdtNativePlatform createGdtNativePlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static GdtSplashPlatform createGdtSplashPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static KsFullscreenVideoPlatform createKsFullscreenVideoPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static KsNativePlatform createKsNativePlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }


    public static KsSplashPlatform createKsSplashPlatform(AdPlatformProvider androidPosProvider) {
        return null;
    }
}
