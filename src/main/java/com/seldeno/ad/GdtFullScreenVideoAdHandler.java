/*
 * Binds a nativead full-screen video adapter to one AdLoadCallback. Scheduling sets it as the
 * slot's current ad, and click, exposure and close become onClicked, onExposed and onClosed with
 * isShow true. A no-ad error goes to the slot's inner-error hook.
 */
package com.seldeno.ad;

import android.app.Activity;

import com.seldeno.ad.nativead.FullScreenVideoAd;
import com.qq.e.comm.util.AdError;

class GdtFullScreenVideoAdHandler extends FullScreenVideoAd {
   final AdLoadCallback callback;
   /**
    * Takes an Activity, which is why AdLoadCallback returns null instead for a non-Activity
    * context.
    */
   GdtFullScreenVideoAdHandler(AdLoadCallback callback,Activity activity) {
      super(activity);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   @Override
   public void onADClicked() {
      super.onADClicked();
      callback.onClicked(this);
   }
   @Override
   public void onADClosed() {
      super.onADClosed();
      callback.onClosed(this, true);
   }
   @Override
   public void onADExposure() {
      super.onADExposure();
      callback.onExposed(this);
   }
   @Override
   public void onNoAD(AdError error) {
      super.onNoAD(error);
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), error.getErrorCode(), error.getErrorMsg());
   }
}
