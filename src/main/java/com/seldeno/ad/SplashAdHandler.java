/*
 * Binds a nativead splash adapter to one AdLoadCallback. Scheduling sets it as the slot's current
 * ad, and presentation and click are forwarded as onExposed and onClicked. A no-ad error goes to
 * the slot's inner-error hook.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.nativead.SplashAd;
import com.qq.e.comm.util.AdError;

class SplashAdHandler extends SplashAd {
   final AdLoadCallback callback;
   SplashAdHandler(AdLoadCallback callback, Context context) {
      super(context);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   //点击过的开屏消失时不再回调关闭
   private boolean clicked;
   @Override
   public void onADClicked() {
      super.onADClicked();
      clicked = true;
      callback.onClicked(this);
   }
   /**
    * Once clicked, dismissal calls no close, so onAdClose never runs for this ad and the slot's
    * adShowing stays as the exposure left it.
    */
   @Override
   public void onADDismissed() {
      super.onADDismissed();
      if (!clicked) {
         callback.onClosed(this, true);
      }
   }
   @Override
   public void onADPresent() {
      super.onADPresent();
      callback.onExposed(this);
   }
   @Override
   public void onNoAD(AdError error) {
      super.onNoAD(error);
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), error.getErrorCode(), error.getErrorMsg());
   }
}
