// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** No instance is ever handed out: every load fails with "no ad". */
public interface TTFeedAd extends TTNativeAd {

    /** Video load events of a feed ad (the app passes none). */
    interface VideoAdListener {
    }

    void setVideoAdListener(VideoAdListener listener);

    void setActivityForDownloadApp(Activity activity);
}
