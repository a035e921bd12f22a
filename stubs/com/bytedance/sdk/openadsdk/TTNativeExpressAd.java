// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** No instance is ever handed out: every load fails with "no ad". */
public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** Video load events of an express ad (the app passes none). */
    interface ExpressVideoAdListener {
    }

    void render();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void showInteractionExpressAd(Activity activity);
}
