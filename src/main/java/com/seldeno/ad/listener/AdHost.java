/*
 * Factory supplied by the host that creates one wrapper per platform and ad format, from the
 * pangle, nativead and kuaishou packages, plus a hook for reporting an event by id, name and
 * description.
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

public interface AdHost {
    PangleSplashAd createPangleSplashAd();

    InteractionExpressAd createPangleInteractionAd();

    NativeFeedAd createPangleNativeFeedAd();

    ExpressAdWrapper createPangleExpressAd();

    PangleRewardVideoAd createPangleRewardVideoAd();

    DrawFeedAdWrapper createPangleDrawFeedAd();

    FullScreenVideoAdWrapper createPangleFullScreenVideoAd();

    /**
     * The nativead SplashAd, RewardVideoAd and FullScreenVideoAd share simple names with the
     * imported kuaishou types, so they are written fully qualified here and below.
     */
    com.seldeno.ad.nativead.SplashAd createGdtSplashAd();

    InterstitialAd createGdtInterstitialAd();

    GdtNativeAd createGdtNativeAd();

    com.seldeno.ad.nativead.RewardVideoAd createGdtRewardVideoAd();

    com.seldeno.ad.nativead.FullScreenVideoAd createGdtFullScreenVideoAd();

    SplashAd createKsSplashAd();

    KsNativeAdProvider createKsNativeAd();

    RewardVideoAd createKsRewardVideoAd();

    DrawAd createKsDrawAd();

    FullScreenVideoAd createKsFullScreenVideoAd();

    void reportEvent(int eventId, String eventName, String eventDesc);
}
