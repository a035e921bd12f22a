// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

/** No instance is ever handed out: every load fails with "no ad". */
public interface TTDrawFeedAd extends TTFeedAd {

    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    void setDrawVideoListener(DrawVideoListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int size);
}
