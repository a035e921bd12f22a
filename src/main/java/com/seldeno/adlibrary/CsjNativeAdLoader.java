/*
 * Requests Pangle self-rendered feed ads for the AdParam's slot id and count. The SDK's list or
 * error goes to BaseAdLoader, which caches the ads in AdManager or reports a failure.
 */
package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Pangle (CSJ) self-rendered feed ads.
 */
public class CsjNativeAdLoader extends BaseAdLoader {

    public CsjNativeAdLoader(AdParam adParam) {
        super(adParam);
    }

    @Override
    protected void request(Context context) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // When either the manager or the AdNative is null, the load fails at once without reaching
        // the SDK.
        TTAdNative adNative = adManager == null ? null : adManager.createAdNative(context);
        if (adNative == null) {
            onFailed("ttAdNative = null");
            return;
        }
        // The image size is fixed at 640x320 (2:1), whatever width and height the AdParam carries.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adParam.getAdCount())
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                onFailed(code + " " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list still counts as a failure, because onLoaded reports one
                // when no non-null ad remains.
                onLoaded(ads);
            }
        });
    }
}
