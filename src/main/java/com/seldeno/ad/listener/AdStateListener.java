/*
 * Reports an adapter's loaded flag whenever its state changes.
 */
package com.seldeno.ad.listener;

import com.seldeno.ad.adapter.AbstractAdAdapter;

public interface AdStateListener {
    void onStateChanged(AbstractAdAdapter adapter, boolean loaded);
}
