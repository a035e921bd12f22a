/*
 * Static lookups that take an AdHost and declare one wrapper type each; every method shown ignores
 * the host and returns null, so callers must handle a null result.
 */
package com.seldeno.ad.listener;

import com.seldeno.ad.kuaishou.DrawAd;
import com.seldeno.ad.kuaishou.FullScreenVideoAd;
import com.seldeno.ad.kuaishou.KsNativeAdProvider;
import com.seldeno.ad.kuaishou.RewardVideoAd;
import com.seldeno.ad.kuaishou.SplashAd;
import com.seldeno.ad.nativead.GdtNativeAd;
import com.seldeno.ad.nativead.InterstitialAd;
import com.seldeno.ad.pangle.DrawFeedAdWrapper;
import com.seldeno.ad.pangle.ExpressAdWrapper;
import com.seldeno.ad.pangle.FullScreenVideoAdWrapper;
import com.seldeno.ad.pangle.InteractionExpressAd;
import com.seldeno.ad.pangle.NativeFeedAd;
import com.seldeno.ad.pangle.PangleRewardVideoAd;
import com.seldeno.ad.pangle.PangleSplashAd;

public final class AdResolver {
    /**
     * The declared return type, not the method name, decides which wrapper a caller receives; this
     * one yields a FullScreenVideoAdWrapper.
     */
    public static FullScreenVideoAdWrapper getSplashAdapter(AdHost host) {
        return null;
    }

    public static DrawFeedAdWrapper getRewardAdapter(AdHost host) {
        return null;
    }

    public static NativeFeedAd getFeedAdapter(AdHost host) {
        return null;
    }

    public static InteractionExpressAd getInterstitialAdapter(AdHost host) {
        return null;
    }

    public static ExpressAdWrapper getNativeAdapter(AdHost host) {
        return null;
    }

    public static PangleRewardVideoAd getExpressAdapter(AdHost host) {
        return null;
    }

    public static PangleSplashAd getCoreHost(AdHost host) {
        return null;
    }

    /**
     * Qualified because the kuaishou import already binds the simple name FullScreenVideoAd.
     */
    public static com.seldeno.ad.nativead.FullScreenVideoAd getInfoFlowHost(AdHost host) {
        return null;
    }

    public static com.seldeno.ad.nativead.RewardVideoAd getVideoHost(AdHost host) {
        return null;
    }

    public static GdtNativeAd getDrawHost(AdHost host) {
        return null;
    }

    public static InterstitialAd getBannerHost(AdHost host) {
        return null;
    }

    public static com.seldeno.ad.nativead.SplashAd getSplashHost(AdHost host) {
        return null;
    }

    /**
     * Unqualified FullScreenVideoAd, SplashAd and RewardVideoAd here and below resolve to the
     * imported kuaishou types.
     */
    public static FullScreenVideoAd getExpressHost(AdHost host) {
        return null;
    }

    public static KsNativeAdProvider getCpuHost(AdHost host) {
        return null;
    }

    public static DrawAd getDownloadHost(AdHost host) {
        return null;
    }

    public static SplashAd getInterstitialHost(AdHost host) {
        return null;
    }

    public static RewardVideoAd getTimerHost(AdHost host) {
        return null;
    }
}
