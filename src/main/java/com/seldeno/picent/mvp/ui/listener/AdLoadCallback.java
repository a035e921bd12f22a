package com.seldeno.picent.mvp.ui.listener;

/**
 * Result of loading ad data (e.g. the ad configs of a page): the data, or the error.
 */
public interface AdLoadCallback<T> {
    void onLoaded(T data);

    void onError(int errorCode, Throwable t);
}
