// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served. It answers as a
// network with no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    int IMAGE_MODE_VIDEO = 5;

    /** Error code of a request that the network answers without an ad. */
    int ERROR_CODE_NO_AD = 20001;
}
