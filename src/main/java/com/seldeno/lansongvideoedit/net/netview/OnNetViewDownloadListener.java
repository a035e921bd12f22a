/*
 * Callbacks a net view gives its caller; failures carry no cause.
 */
package com.seldeno.lansongvideoedit.net.netview;

public interface OnNetViewDownloadListener <T> {

    void onSuccess(T t);

    void onFailure();
}
