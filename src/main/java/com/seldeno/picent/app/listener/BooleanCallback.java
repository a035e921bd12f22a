/*
 * Single-method callback delivering one primitive boolean result, with its parameter spelled
 * vaule.
 */
package com.seldeno.picent.app.listener;

public interface BooleanCallback {
    void onResult(boolean vaule);
}
