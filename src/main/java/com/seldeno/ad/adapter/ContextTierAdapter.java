/*
 * Context-holding adapter whose tier is 15 unless a subclass overrides it.
 */
package com.seldeno.ad.adapter;

import android.content.Context;

public abstract class ContextTierAdapter extends ContextAdAdapter {
    public ContextTierAdapter(Context context) {
        super(context);
    }

    @Override
    public int getTier() {
        return 15;
    }
}
