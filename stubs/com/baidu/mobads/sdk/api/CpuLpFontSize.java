// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which is not served. It answers as a network
// with no ad to show: a content-feed request fails through the caller's loadDataError. No keys, no network.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
