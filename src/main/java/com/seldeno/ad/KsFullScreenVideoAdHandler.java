/*
 * Binds a kuaishou full-screen video adapter to one AdLoadCallback. Scheduling sets it as the
 * slot's current ad, and clicks, page dismissal and errors are forwarded after the base class
 * handles each.
 */
package com.seldeno.ad;

import com.seldeno.ad.kuaishou.FullScreenVideoAd;

class KsFullScreenVideoAdHandler extends FullScreenVideoAd {
   final AdLoadCallback callback;
   KsFullScreenVideoAdHandler(AdLoadCallback callback) {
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
      callback.adSlot.onAdInnerError(getAdType(), adConfig.getAdCode(),code, msg1);
   }
   @Override
   public void onPageDismiss() {
      super.onPageDismiss();
      callback.onClosed(this, true);
   }
   /**
    * A skip only runs the slot's skip hook; the close comes from onPageDismiss with isShow true.
    */
   @Override
   public void onSkippedVideo() {
      super.onSkippedVideo();
      callback.adSlot.onAdSkipped(this);
   }
   /**
    * Exposure is counted when video playback starts.
    */
   @Override
   public void onVideoPlayStart() {
      super.onVideoPlayStart();
      callback.onExposed(this);
   }
}
