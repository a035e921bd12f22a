package com.seldeno.ad.core.model;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.AdConfig;

/**
 * What AdRequester's listeners are told about the ad in hand: the loaded adapter and its
 * configuration; both are null when no ad was loaded.
 */
public class AdInfo {

    @Nullable
    private final AbstractAdAdapter adapter;

    public AdInfo(@Nullable AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public AbstractAdAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public AdConfig getAdConfig() {
        return adapter == null ? null : adapter.getAdConfig();
    }
}
