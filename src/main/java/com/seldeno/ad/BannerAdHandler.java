/*
 * Binds a draw-feed adapter from the pangle package to one AdLoadCallback. Scheduling makes it the
 * slot's current ad, and errors reach the slot's inner-error hook after the base class handles
 * them.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.pangle.DrawFeedAdWrapper;

class BannerAdHandler extends DrawFeedAdWrapper {
   final AdLoadCallback callback;
   BannerAdHandler(AdLoadCallback callback, Context context, int width, int height) {
      super(context, width, height);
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
