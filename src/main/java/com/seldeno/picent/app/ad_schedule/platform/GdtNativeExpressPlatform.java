/*
 * Tags each AdParam with source 26 and builds a GdtExpressAdLoader from it. destroyAd releases the
 * held origin ad only when it is a TTNativeExpressAd.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import com.seldeno.adlibrary.GdtExpressAdLoader;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 优量汇模板广告
 *
 */
@Deprecated
public class GdtNativeExpressPlatform extends BaseNativeAdPlatform {

    @Override
    protected BaseAdLoader createPlatformAd(AdParam adConfig) {
        // The source is set on whatever request the base class passes in, just before the loader
        // is made.
        adConfig.setAdSource(26);
        return new GdtExpressAdLoader(adConfig);
    }

    private boolean hasExpressAd() {
        return getAggAd() != null && getAggAd().getOriginAd() != null && getAggAd().getOriginAd() instanceof TTNativeExpressAd;
    }

    @Override
    public void destroyAd() {
        if (hasExpressAd()) {
            ((TTNativeExpressAd) getAggAd().getOriginAd()).destroy();
        }
    }

    @Override
    public int getPlatformType() {
        return PlatformType.PLATFORM_GDT_NATIVE_EXPRESS;
    }

}
