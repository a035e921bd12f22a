/*
 * Builds native express ad requests sized from the constructor and hands them to a
 * CsjExpressAdLoader. The base class calls createAdRequest to fill the AdParam and
 * createPlatformAd to turn it into the loader. destroyAd later releases whatever TTNativeExpressAd
 * the base class holds.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import com.seldeno.adlibrary.CsjExpressAdLoader;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲信息流模板广告，使用AdLib
 *
 */
@Deprecated
public class CsjNativeExpressPlatformWithAdLib extends BaseNativeAdPlatform {
    private int adWidth;
    private int adHeight;

    /**
     * Returns null unless the held aggregated ad has an origin that is a TTNativeExpressAd, so
     * destroyAd needs no cast checks.
     */
    public TTNativeExpressAd getExpressAd() {
        if (getAggAd() == null || getAggAd().getOriginAd() == null || !(getAggAd().getOriginAd() instanceof TTNativeExpressAd)) return null;
        return (TTNativeExpressAd) getAggAd().getOriginAd();
    }

    public CsjNativeExpressPlatformWithAdLib(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    protected BaseAdLoader createPlatformAd(AdParam adConfig) {
        return new CsjExpressAdLoader(adConfig);
    }

    @Override
    protected AdParam createAdRequest(int adPosId) {
        // The express mode is a static switch on the loader class, not part of this request, and
        // it is set before the base request is built.
        CsjExpressAdLoader.setExpressMode(true);
        AdParam adConfig = super.createAdRequest(adPosId);
        adConfig.setAdSource(26);
        adConfig.setWidth(adWidth);
        adConfig.setHeight(adHeight);
        return adConfig;
    }

    @Override
    public void destroyAd() {
        if (getExpressAd() != null) {
            getExpressAd().destroy();
        }
    }

    @Override
    public int getPlatformType() {
        return PlatformType.PLATFORM_CSJ_NATIVE_EXPRESS;
    }
}
