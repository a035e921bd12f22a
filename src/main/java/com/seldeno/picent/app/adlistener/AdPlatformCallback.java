package com.seldeno.picent.app.adlistener;

import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;

/**
 * Hears the outcome of a platform's work on a view: done is true once the ad was bound and
 * shown.
 */
@Deprecated
public interface AdPlatformCallback {
    void onResult(BaseAdPlatform platform, boolean done);
}
