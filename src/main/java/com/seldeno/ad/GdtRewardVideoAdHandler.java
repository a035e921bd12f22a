/*
 * Binds a nativead reward video adapter to one AdLoadCallback. Scheduling sets it as the slot's
 * current ad, and click and show are forwarded as onClicked and onExposed. Errors carry the
 * library's code and message to the slot's inner-error hook.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.nativead.RewardVideoAd;
import com.qq.e.comm.util.AdError;

class GdtRewardVideoAdHandler extends RewardVideoAd {
   final AdLoadCallback callback;
   GdtRewardVideoAdHandler(AdLoadCallback callback,Context context) {
      super(context);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   
   @Override
   public void onADClick() {
      super.onADClick();
      callback.onClicked(this);
   }
   
   /**
    * isShow is true when the video finished or the reward was granted, so closing before either
    * passes false.
    */
   @Override
   public void onADClose() {
      super.onADClose();
      callback.onClosed(this, isVideoCompleted()||isRewarded());
   }
   
   @Override
   public void onADShow() {
      super.onADShow();
      callback.onExposed(this);
   }
   
   @Override
   public void onError(AdError error) {
      super.onError(error);
      
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(), error.getErrorCode(), error.getErrorMsg());
   }

   
}
