// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {

    /** Common failure callback of every load listener. */
    interface ErrorListener {
        void onError(int code, String msg);
    }

    interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);
}
