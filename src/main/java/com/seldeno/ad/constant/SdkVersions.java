/*
 * Version strings of the bundled ad SDKs, read once from each SDK when this class is initialized.
 */
package com.seldeno.ad.constant;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;

public class SdkVersions {

    public final static String adSdkVersion = "4.371.1241";

    /**
     * Fixed at class load: if TTAdSdk has no ad manager yet, this stays an empty string for the
     * life of the process.
     */
    public final static String ttSdkVersion = (TTAdSdk.getAdManager() == null)
        ? "" : TTAdSdk.getAdManager().getSDKVersion();

    public final static String ksSdkVersion = KsAdSDK.getSDKVersion();

    public final static String baiduSdkVersion = "" + AdSettings.getSDKVersion();
}
