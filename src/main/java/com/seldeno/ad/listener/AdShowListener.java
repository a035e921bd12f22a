package com.seldeno.ad.listener;

import com.seldeno.ad.core.model.AdInfo;

/**
 * Told when an ad is shown and when it is clicked.
 */
public interface AdShowListener {
    void onShow(AdInfo info);

    void onClick(AdInfo info);
}
