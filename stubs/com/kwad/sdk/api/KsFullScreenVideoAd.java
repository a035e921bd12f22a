// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

import android.app.Activity;

/** No instance is ever handed out: every load fails with "no ad". */
public interface KsFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);
}
