/*
 * Starts the TTAdSdk advertising library once per process and hands out its ad manager.
 * initAdSdkFromResources reads the app id from string resources and passes it to initAdSdk.
 * initAdSdk builds the config through buildAdConfig and calls TTAdSdk.init. getAdManager returns
 * null until that call has been made. The static izInit flag is the only state shared between
 * these methods, and it sets the order: init first, then getAdManager.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.picent.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class AdSdkUtil {

    /**
     * Set once TTAdSdk.init has been called and never reset, so any later init request is ignored,
     * even one with a different app id.
     */
    private static boolean izInit;

    /**
     * Builds the SDK config with texture views, notifications allowed and multi-process support
     * off. The custom controller denies Wi-Fi state, external writes, location and phone state,
     * and supplies no MAC address. The IMEI is taken from DeviceInfoUtils.
     */
    private static TTAdConfig buildAdConfig(final Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                
                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }
                
                    @Override
                    public String getMacAddress() {
                        return null;
                    }
                
                    @Override
                    public String getDevImei() {
                        return DeviceInfoUtils.getImei(context);
                    }
                
                    @Override
                    public String getDevOaid() {
                        // Uses the SDK's default OAID behaviour instead of supplying a value.
                        return super.getDevOaid();
                    }
                
                    @Override
                    public boolean alist() {
                        return false;
                    }
                
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }
                
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }
                })
                .build();
    }

    private static void initAdSdk(final Context context, String appId) {
        if (!izInit) {
            TTAdConfig config = buildAdConfig(context, appId);
            TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
            // Set right after init is called, before either callback runs. From then on
            // getAdManager returns the SDK manager whether init succeeds or fails.
            izInit = true;
        }
    }

    public static TTAdManager getAdManager() {
        // Callers must handle null here: it is returned until initAdSdkFromResources has run.
        if (!izInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Entry point for starting the SDK; the app id comes from the csj_app_id string resource.
     */
    public static void initAdSdkFromResources(final Context context) {
        initAdSdk(context, context.getString(R.string.csj_app_id));
    }


}
