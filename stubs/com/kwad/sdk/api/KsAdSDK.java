// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsAdSDK {
    /** Code of a request that the network answers without an ad. */
    public static final int NO_AD = 40003;
    private static final String NO_AD_MSG = "没有广告 (no ad to show)";

    private static SdkConfig sdkConfig;
    private static final KsLoadManager LOAD_MANAGER = new NoAdLoadManager();

    /** Initialisation succeeds: it only keeps the config. */
    public static boolean init(Context context, SdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public static String getSDKVersion() {
        return "0.0.0";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Answers every load with "no ad", asynchronously on the main thread. */
    private static class NoAdLoadManager implements KsLoadManager {

        private void fail(final KsLoadManager.ErrorListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(NO_AD, NO_AD_MSG);
                    }
                }
            });
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            fail(listener);
        }
    }
}
