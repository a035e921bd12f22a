/*
 * Binds a pangle-package native feed adapter to one AdLoadCallback. Scheduling sets it as the
 * slot's current ad, and errors go to the slot's inner-error hook after the base class.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.pangle.NativeFeedAd;

class SimpleAdHandler extends NativeFeedAd {
   final AdLoadCallback callback;
   SimpleAdHandler(AdLoadCallback callback,Context context) {
      super(context);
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
