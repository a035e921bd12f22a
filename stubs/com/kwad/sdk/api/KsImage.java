// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

/** No instance is ever handed out: every load fails with "no ad". */
public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
