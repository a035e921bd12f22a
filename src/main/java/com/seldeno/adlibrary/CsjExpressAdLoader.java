/*
 * Requests Pangle template feed ads for the slot id and count in the AdParam, then passes the
 * result to BaseAdLoader's onLoaded or onFailed. Those methods cache the ads and notify the
 * listener. A static flag decides whether the request's width and height are sent as the express
 * view size or as the image size.
 */
package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Pangle (CSJ) template (express) feed ads, sized by the request's width and height in dp.
 */
public class CsjExpressAdLoader extends BaseAdLoader {

    /**
     * Set before requests are built; shared by every CSJ express loader.
     */
    private static boolean expressMode;

    /**
     * The flag is read inside each request call, so a change applies to every later request of any
     * instance, including loaders already built.
     */
    public static void setExpressMode(boolean expressMode) {
        CsjExpressAdLoader.expressMode = expressMode;
    }

    public CsjExpressAdLoader(AdParam adParam) {
        super(adParam);
    }

    @Override
    protected void request(Context context) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // A null manager and a null AdNative both end in one onFailed call, and no request is
        // sent.
        TTAdNative adNative = adManager == null ? null : adManager.createAdNative(context);
        if (adNative == null) {
            onFailed("ttAdNative = null");
            return;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParam.getAdsId())
                .setSupportDeepLink(true)
                .setAdCount(adParam.getAdCount());
        // AdParam width and height stay 0 unless setWidth and setHeight were called before
        // loading.
        if (expressMode) {
            builder.setExpressViewAcceptedSize(adParam.getWidth(), adParam.getHeight());
        } else {
            builder.setImageAcceptedSize(adParam.getWidth(), adParam.getHeight());
        }
        // The SDK answers through this listener. An empty or all-null list turns into a failure
        // inside onLoaded.
        adNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The code and message are joined with one space into the failure text.
                onFailed(code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                onLoaded(ads);
            }
        });
    }
}
