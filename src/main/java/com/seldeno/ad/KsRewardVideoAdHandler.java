/*
 * Binds a kuaishou reward video adapter to one AdLoadCallback. Scheduling sets it as the slot's
 * current ad, and exposure is counted at video start.
 */
package com.seldeno.ad;

import com.seldeno.ad.kuaishou.RewardVideoAd;

class KsRewardVideoAdHandler extends RewardVideoAd {
   final AdLoadCallback callback;
   KsRewardVideoAdHandler(AdLoadCallback callback) {
      super();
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
   @Override
   public void onError(int code, String msg1) {
      super.onError(code, msg1);
      callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(), code, msg1);
   }
   /**
    * isShow is true only if playback completed or the reward was verified.
    */
   @Override
   public void onPageDismiss() {
      super.onPageDismiss();
      callback.onClosed(this, isPlayCompleted()||isRewardVerified());
   }
   @Override
   public void onVideoPlayStart() {
      super.onVideoPlayStart();
      callback.onExposed(this);
   }
}
