/*
 * Callback pair reporting either one loaded ad configuration entity or the failure.
 */
package com.seldeno.picent.app.listener;

import com.seldeno.picent.mvp.model.entity.AdConfigEntity;

public interface AdConfigLoadCallback {
    
    void onSuccess(AdConfigEntity adConfig);
    
    void onError(Throwable throwable);
}
