/*
 * Binds a kuaishou native adapter to one AdLoadCallback. Scheduling makes it the slot's current
 * ad, and errors go to the slot's inner-error hook after the base class.
 */
package com.seldeno.ad;

import com.seldeno.ad.kuaishou.KsNativeAdProvider;

class VideoNativeAdHandler extends KsNativeAdProvider {
   final AdLoadCallback callback;
   VideoNativeAdHandler(AdLoadCallback callback) {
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
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), code, msg1);
   }
}
