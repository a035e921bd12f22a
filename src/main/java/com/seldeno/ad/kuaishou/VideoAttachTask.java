/*
 * Carries the provider, activity, ad, play config and video container from renderAd to a
 * background thread. The thread's only work is to post a VideoAttachRunnable built from these
 * fields to the activity's UI thread.
 */
package com.seldeno.ad.kuaishou;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;

class VideoAttachTask implements Runnable {
    final KsNativeAdProvider provider;
    final Activity activity;
    final KsNativeAd ad;
    final KsAdVideoPlayConfig config;
    final ViewGroup container;

    VideoAttachTask(KsNativeAdProvider provider, Activity activity, KsNativeAd ad, KsAdVideoPlayConfig config, ViewGroup container) {
        this.provider = provider;
        this.activity = activity;
        this.ad = ad;
        this.config = config;
        this.container = container;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new VideoAttachRunnable(this));
    }
}
