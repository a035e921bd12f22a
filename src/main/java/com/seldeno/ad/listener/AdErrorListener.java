/*
 * Reports per adapter that its ad is ready or failed.
 */
package com.seldeno.ad.listener;

import com.seldeno.ad.adapter.AbstractAdAdapter;

public interface AdErrorListener {
    void onAdReady(AbstractAdAdapter adapter);

    void onAdError(AbstractAdAdapter adapter, String message);
}
