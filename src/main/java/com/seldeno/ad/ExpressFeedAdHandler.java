/*
 * Binds an interaction express adapter to one AdLoadCallback, forwarding its whole lifecycle.
 * Scheduling makes it the slot's current ad, and click, show and dismiss become onClicked,
 * onExposed and onClosed with isShow true. Each override calls the base class first, so its own
 * handling runs before the slot hears of the event.
 */
package com.seldeno.ad;

import android.content.Context;
import android.view.View;

import com.seldeno.ad.pangle.InteractionExpressAd;

class ExpressFeedAdHandler extends InteractionExpressAd {
   final AdLoadCallback callback;
   ExpressFeedAdHandler(AdLoadCallback callback, Context context, int feedWidth, int feedHeight) {
      super(context, feedWidth, feedHeight);
      this.callback=callback;
   }
   @Override
   public void scheduleAd() {
      callback.onLoadSuccess(this);
   }
   @Override
   public void onAdClicked(View view, int type) {
      super.onAdClicked( view,type);
      callback.onClicked(this);
   }
   @Override
   public void onAdDismiss() {
      super.onAdDismiss();
      callback.onClosed(this, true);
   }
   @Override
   public void onAdShow(View view, int type) {
      super.onAdShow(view, type);
      callback.onExposed(this);
   }

   @Override
   public void onError(int code, String msg) {
      super.onError(code, msg);
      callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(),code, msg);
   }

   /**
    * The base callback passes message before code; the arguments are reordered for onAdInnerError.
    */
   @Override
   public void onRenderFail(View view, String msg, int code) {
      super.onRenderFail(view, msg, code);
      callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(), code,msg);
   }
}
