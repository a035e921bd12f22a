package com.seldeno.ad.listener;

import com.seldeno.ad.platform.gdt.GdtDrawAd;
import com.seldeno.ad.platform.gdt.GdtFullscreenVideoAd;
import com.seldeno.ad.platform.gdt.GdtInterstitialAd;
import com.seldeno.ad.platform.gdt.GdtRewardVideoAd;
import com.seldeno.ad.platform.gdt.GdtSplashAd;
import com.seldeno.ad.platform.ks.KsCpuAd;
import com.seldeno.ad.platform.ks.KsExpressAd;
import com.seldeno.ad.platform.ks.KsInterstitialAd;
import com.seldeno.ad.platform.ks.KsNativeCpuAd;
import com.seldeno.ad.platform.ks.KsSplashPlusAd;
import com.seldeno.ad.platform.pangle.PsPlusSplashAd;
import com.seldeno.ad.platform.pangle.TTDrawFeedAd;
import com.seldeno.ad.platform.pangle.TTExpressAd;
import com.seldeno.ad.platform.pangle.TTInteractionExpressAd;
import com.seldeno.ad.platform.pangle.TTNativeFeedAd;
import com.seldeno.ad.platform.pangle.TTRewardVideoAd;
import com.seldeno.ad.platform.pangle.TTSplashAd;

/**
 * Static counterparts of the AdHost accessors, one per platform ad type, each taking the host as
 * an argument instead of being called on it.
 */
public final class AdResolver {
    /**
     * Every accessor in this class ignores host and returns null, so callers must handle a null
     * result from any of them.
     */
    public static TTSplashAd getSplashAdapter(AdHost host) {
        return null;
    }

    public static TTDrawFeedAd getRewardAdapter(AdHost host) {
        return null;
    }

    public static TTInteractionExpressAd getFeedAdapter(AdHost host) {
        return null;
    }

    public static TTExpressAd getInterstitialAdapter(AdHost host) {
        return null;
    }

    public static TTNativeFeedAd getNativeAdapter(AdHost host) {
        return null;
    }

    public static TTRewardVideoAd getExpressAdapter(AdHost host) {
        return null;
    }

    public static PsPlusSplashAd getCoreHost(AdHost host) {
        return null;
    }

    public static GdtFullscreenVideoAd getInfoFlowHost(AdHost host) {
        return null;
    }

    public static GdtInterstitialAd getVideoHost(AdHost host) {
        return null;
    }

    public static GdtDrawAd getDrawHost(AdHost host) {
        return null;
    }

    public static GdtRewardVideoAd getBannerHost(AdHost host) {
        return null;
    }

    public static GdtSplashAd getSplashHost(AdHost host) {
        return null;
    }

    public static KsExpressAd getExpressHost(AdHost host) {
        return null;
    }

    public static KsCpuAd getCpuHost(AdHost host) {
        return null;
    }

    public static KsNativeCpuAd getDownloadHost(AdHost host) {
        return null;
    }

    public static KsInterstitialAd getInterstitialHost(AdHost host) {
        return null;
    }

    public static KsSplashPlusAd getTimerHost(AdHost host) {
        return null;
    }
}
