package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;

/**
 * Base of the platforms that load through an SDK of their own (splash, full-screen video, native
 * feed), as opposed to the ad library's loaders (BaseNativeAdPlatform).
 */
@Deprecated
public abstract class BaseCommonAdPlatform extends BaseAdPlatform {

    public BaseCommonAdPlatform(Context context) {
        super(context);
    }
}
