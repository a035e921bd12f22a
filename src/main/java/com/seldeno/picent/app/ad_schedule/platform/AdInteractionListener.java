package com.seldeno.picent.app.ad_schedule.platform;

/**
 * Show and click callbacks of a bound native ad.
 */
public interface AdInteractionListener {

    /**
     * @param adPlatform the platform's ad type id ({@link BaseAdPlatform#getAdTypeId()})
     */
    void onAdShow(int adPlatform);

    /**
     * @param adPlatform the platform's ad type id ({@link BaseAdPlatform#getAdTypeId()})
     */
    void onAdClick(int adPlatform);
}
