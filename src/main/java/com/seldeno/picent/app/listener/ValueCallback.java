/*
 * Generic callback delivering one value, with the same shape as ResultCallback.
 */
package com.seldeno.picent.app.listener;

public interface ValueCallback<T> {
    
    void onResult(T vaule);
}
