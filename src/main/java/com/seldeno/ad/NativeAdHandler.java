/*
 * Binds a nativead native adapter to one AdLoadCallback. Only load success and no-ad errors are
 * forwarded here. Clicks, exposures and closes for this type go through the event and state
 * wrappers that showAd passes to its showAd.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.nativead.GdtNativeAd;
import com.qq.e.comm.util.AdError;

class NativeAdHandler extends GdtNativeAd {
   final AdLoadCallback callback;
   NativeAdHandler(AdLoadCallback callback,Context context) {
      super(context);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   @Override
   public void onNoAD(AdError error) {
      super.onNoAD(error);
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), error.getErrorCode(), error.getErrorMsg());
   }

}
