/*
 * Binds a kuaishou draw adapter to one AdLoadCallback. Scheduling makes it the slot's current ad,
 * and errors are passed to the slot's inner-error hook after the base class.
 */
package com.seldeno.ad;

import com.seldeno.ad.kuaishou.DrawAd;

class CustomVideoAdHandler extends DrawAd {
        final AdLoadCallback callback;
    CustomVideoAdHandler(AdLoadCallback callback) {
        super();
        this.callback=callback;
    }
    @Override
    public void scheduleAd() {
        callback.onLoadSuccess(this);
    }




    @Override
    public void onError(int code, String msg1) {
        super.onError(code, msg1);
        callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(),code, msg1);
    }


}
