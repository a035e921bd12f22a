// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** No instance is ever handed out: every load fails with "no ad". */
public interface KsSplashScreenAd {

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }

    boolean isAdEnable();

    View getView(Context context, SplashScreenAdInteractionListener listener);
}
