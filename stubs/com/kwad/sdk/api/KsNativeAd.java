// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** No instance is ever handed out: every load fails with "no ad". */
public interface KsNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }
    }

    /** Video play events of a native ad (the app passes none). */
    interface VideoPlayListener {
    }

    String getAdDescription();

    String getActionDescription();

    int getInteractionType();

    String getAppIconUrl();

    String getAppPackageName();

    String getAppVersion();

    String getCorporationName();

    long getAppPackageSize();

    String getAppPrivacyUrl();

    String getPermissionInfo();

    float getAppScore();

    String getAppDownloadCountDes();

    void setDownloadListener(KsAppDownloadListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    String getAppName();

    String getAdSource();

    List<KsImage> getImageList();

    int getMaterialType();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);
}
