/*
 * Binds a kuaishou splash adapter to one AdLoadCallback. Scheduling sets it as the slot's current
 * ad, and start, click and errors are forwarded. Both show errors and load errors go to the slot's
 * inner-error hook.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.kuaishou.SplashAd;

class KsSplashAdHandler extends SplashAd {
   
   final AdLoadCallback callback;
   KsSplashAdHandler(AdLoadCallback callback, Context context) {
      super(context);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   
   @Override
   public void onAdClicked() {
      super.onAdClicked();
      callback.onClicked(this);
   }
   
   /**
    * Whichever of onAdShowEnd and onSkippedAd arrives first reports the close; the other then does
    * nothing. So a skip followed by show-end yields one onClosed.
    */
   private boolean closed;
   @Override
   public void onAdShowEnd() {
      super.onAdShowEnd();
      if (!closed) {
         closed = true;
         callback.onClosed(this, true);
      }
   }
   @Override
   public void onAdShowError(int code, String msg) {
      super.onAdShowError(code, msg);
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), code, msg);
   }
   @Override
   public void onAdShowStart() {
      super.onAdShowStart();
      callback.onExposed(this);
   }
   @Override
   public void onError(int code, String msg1) {
      super.onError(code, msg1);
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(),code, msg1);
   }
   /**
    * The skip hook always runs, even when the close was already reported.
    */
   @Override
   public void onSkippedAd() {
      super.onSkippedAd();
      callback.adSlot.onAdSkipped(this);
      if (!closed) {
         closed = true;
         callback.onClosed(this, true);
      }
   }
   
}
