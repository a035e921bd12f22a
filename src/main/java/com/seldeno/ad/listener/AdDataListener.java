/*
 * Delivers loaded native ad views with the adapter that produced them.
 */
package com.seldeno.ad.listener;

import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.adapter.AbstractAdAdapter;

public interface AdDataListener {
    void onDataReady(NativeAdViews views, AbstractAdAdapter adapter);
}
