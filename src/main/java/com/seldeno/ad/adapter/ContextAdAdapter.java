/*
 * Adds an Android Context and refuses to load, logging an error, while it is null; otherwise
 * loading proceeds as in the base class.
 */
package com.seldeno.ad.adapter;

import android.content.Context;

import com.seldeno.ad.helper.Logger;

public abstract class ContextAdAdapter extends AbstractAdAdapter {
    protected Context context;

    public ContextAdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean loadAd() {
        if (context == null) {
            Logger.logError(adCode, "广告错误", "context = null");
            return false;
        }
        return super.loadAd();
    }
}
