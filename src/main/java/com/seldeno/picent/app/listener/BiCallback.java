/*
 * Two-argument callback delivering a pair of results of independent types.
 */
package com.seldeno.picent.app.listener;

public interface BiCallback<U, V> {
    void onResult(U u, V v);
}
