package com.seldeno.ad.listener;

import com.seldeno.ad.core.model.AdInfo;
import com.seldeno.ad.entity.AdObject;

/**
 * Told when an ad's views have been filled in.
 */
public interface AdRenderListener {
    void onRender(AdObject adObject, AdInfo topInfo);
}
