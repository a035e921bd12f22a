// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static volatile TTAdManager adManager;
    private static TTAdConfig adConfig;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Initialisation succeeds (there is nothing to set up); the callback hears it on the main thread. */
    public static TTAdManager init(Context context, TTAdConfig config, final InitCallback callback) {
        adConfig = config;
        TTAdManager manager = getAdManager();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        if (adManager == null) {
            synchronized (TTAdSdk.class) {
                if (adManager == null) {
                    adManager = new NoAdManager();
                }
            }
        }
        return adManager;
    }

    private static class NoAdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        @Override
        public String getSDKVersion() {
            return "0.0.0.0";
        }
    }

    /** Answers every load with "no ad", asynchronously on the main thread. */
    private static class NoAdNative implements TTAdNative {
        private static final String NO_AD = "no ad to show";

        private void fail(final ErrorListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TTAdConstant.ERROR_CODE_NO_AD, NO_AD);
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            fail(listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            fail(listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            fail(listener);
        }
    }
}
