/*
 * Downloader callbacks: before starting, with the result, and on error.
 */
package com.seldeno.lansongvideoedit.net.netview;

public interface OnLSODownloaderListener<T> {
    void onPrepare();

    void onSuccess(T t);

    void onFailure(Throwable e);
}
