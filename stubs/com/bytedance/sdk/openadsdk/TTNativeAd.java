// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** No instance is ever handed out: every load fails with "no ad". */
public interface TTNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** App details shown beside a download ad. */
    interface ComplianceInfo {
        String getAppName();

        String getDeveloperName();
    }

    String getTitle();

    String getDescription();

    List<TTImage> getImageList();

    TTImage getIcon();

    int getImageMode();

    String getButtonText();

    View getAdView();

    Bitmap getAdLogo();

    ComplianceInfo getComplianceInfo();

    TTAdDislike getDislikeDialog(Activity activity);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener);
}
