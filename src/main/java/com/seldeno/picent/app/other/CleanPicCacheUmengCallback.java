/*
 * Receives the cleaning feature's twelve numbered analytics hooks and forwards four of them, 05,
 * 08, 11 and 12, to UmengAnalyticsProxy as named events; the other eight have empty bodies, so
 * calling them records nothing.
 */
package com.seldeno.picent.app.other;

import android.content.Context;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.eldatix.clean.feature.piccache.ICleanPicCacheUmengCallback;

/**
 * @desc 友盟统计
 */
public class CleanPicCacheUmengCallback implements ICleanPicCacheUmengCallback {
    @Override
    public void trackUmengEvent01(Context context) {
    }

    @Override
    public void trackUmengEvent02(Context context) {
    }

    @Override
    public void trackUmengEvent03(Context context) {
    }

    @Override
    public void trackUmengEvent04(Context context) {
    }

    /**
     * The hook number itself carries no meaning here; what gets recorded is fixed only by the
     * event name passed.
     */
    @Override
    public void trackUmengEvent05(Context context) {
        UmengAnalyticsProxy.trackEvent(context, "photo_clean_trash_photo_click");
    }

    @Override
    public void trackUmengEvent06(Context context) {
    }

    @Override
    public void trackUmengEvent07(Context context) {
    }

    @Override
    public void trackUmengEvent08(Context context) {
        UmengAnalyticsProxy.trackEvent(context, "photo_clean_caching_photo_click");
    }

    @Override
    public void trackUmengEvent09(Context context) {
    }

    @Override
    public void trackUmengEvent10(Context context) {
    }

    @Override
    public void trackUmengEvent11(Context context) {
        UmengAnalyticsProxy.trackEvent(context, "photo_clean_btn_click");
    }

    @Override
    public void trackUmengEvent12(Context context) {
        UmengAnalyticsProxy.trackEvent(context, "photo_clean_dialog_delete_click");
    }
}
