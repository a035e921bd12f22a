/*
 * Callback pair reporting either a list of ad configuration entities or the loading failure.
 */
package com.seldeno.picent.app.listener;

import com.seldeno.picent.mvp.model.entity.AdConfigEntity;

import java.util.List;

public interface AdConfigsCallback {
    
    void onSuccess(List<AdConfigEntity> adConfigs);
    
    void onError(Throwable throwable);
}
