/*
 * Base adapter without a context whose tier is 20.
 */
package com.seldeno.ad.adapter;

public abstract class TierAdapter extends AbstractAdAdapter {
    @Override
    public int getTier() {
        return 20;
    }
}
