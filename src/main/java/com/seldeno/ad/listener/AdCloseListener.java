package com.seldeno.ad.listener;

import com.seldeno.ad.core.model.AdInfo;

/**
 * Told when an ad closes; skipped is the state flag the platform reported with the close.
 */
public interface AdCloseListener {
    void onClose(AdInfo info, boolean skipped);
}
