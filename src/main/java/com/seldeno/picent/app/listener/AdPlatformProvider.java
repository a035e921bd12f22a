/*
 * Deprecated contract through which ad code reports numeric errors and obtains platform objects:
 * one getter each for splash, native and fullscreen video under the Csj, Gdt and Ks prefixes, plus
 * a Csj draw getter. The interface also carries seven negative error-code constants.
 */
package com.seldeno.picent.app.listener;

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
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

@Deprecated
public interface AdPlatformProvider {
	
	/**
	 * ERROR_CODE_n holds minus n, so the seven codes run from -1 down to -7 with no gaps or
	 * repeats.
	 */
	int ERROR_CODE_1 = -1;
	
	int ERROR_CODE_2 = -2;
	
	int ERROR_CODE_3 = -3;
	
	int ERROR_CODE_4 = -4;
	
	int ERROR_CODE_5 = -5;
	
	int ERROR_CODE_6 = -6;
	
	int ERROR_CODE_7 = -7;

    void reportError(int error, String message, String extra);

    CsjSplashPlatform getCsjSplashPlatform();

    CsjNativePlatform getCsjNativePlatform();

    /**
     * The only getter that needs input; the configuration entity is annotated non-null.
     */
    CsjDrawPlatform getCsjDrawPlatform(@NonNull AdConfigDbEntity adConfig);

    CsjFullscreenVideoPlatform getCsjFullscreenVideoPlatform();


    GdtSplashPlatform getGdtSplashPlatform();

    GdtNativePlatform getGdtNativePlatform();

    GdtFullscreenVideoPlatform getGdtFullscreenVideoPlatform();


    KsSplashPlatform getKsSplashPlatform();

    KsNativePlatform getKsNativePlatform();

    KsFullscreenVideoPlatform getKsFullscreenVideoPlatform();
}
