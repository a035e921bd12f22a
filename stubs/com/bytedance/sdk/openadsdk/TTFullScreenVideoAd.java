// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

import android.app.Activity;

/** No instance is ever handed out: every load fails with "no ad". */
public interface TTFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    int getFullVideoAdType();
}
