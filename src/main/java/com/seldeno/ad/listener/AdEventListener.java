/*
 * Notifies when an adapter's ad is shown and closed.
 */
package com.seldeno.ad.listener;

import com.seldeno.ad.adapter.AbstractAdAdapter;

public interface AdEventListener {
    void onAdShown(AbstractAdAdapter adapter);

    void onAdClosed(AbstractAdAdapter adapter);
}
