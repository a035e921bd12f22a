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
 * Supplies one ad object per platform type, grouped by the pangle, gdt and ks packages, plus an
 * event reporting hook.
 */
public interface AdHost {
    TTSplashAd getSplashAdapter();

    TTDrawFeedAd getRewardAdapter();

    TTInteractionExpressAd getFeedAdapter();

    TTExpressAd getInterstitialAdapter();

    TTNativeFeedAd getNativeAdapter();

    TTRewardVideoAd getExpressAdapter();

    PsPlusSplashAd getCoreHost();

    GdtFullscreenVideoAd getInfoFlowHost();

    GdtInterstitialAd getVideoHost();

    GdtDrawAd getDrawHost();

    GdtRewardVideoAd getBannerHost();

    GdtSplashAd getSplashHost();

    KsExpressAd getExpressHost();

    KsCpuAd getCpuHost();

    KsNativeCpuAd getDownloadHost();

    KsInterstitialAd getInterstitialHost();

    KsSplashPlusAd getTimerHost();

    /**
     * Reports an event by numeric id with a name and description; nothing here limits the range of
     * eventId.
     */
    void reportEvent(int eventId, String eventName, String eventDesc);
}
