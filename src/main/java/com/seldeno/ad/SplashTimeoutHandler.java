/*
 * Binds a pangle-package splash adapter to one AdLoadCallback. Scheduling sets it as the slot's
 * current ad, and show and click are forwarded. Both a skip and the countdown ending close the ad
 * with isShow true; errors and timeouts go to the slot's inner-error hook.
 */
package com.seldeno.ad;

import android.content.Context;
import android.view.View;

import com.seldeno.ad.pangle.PangleSplashAd;

class SplashTimeoutHandler extends PangleSplashAd {
    final AdLoadCallback callback;
    SplashTimeoutHandler(AdLoadCallback callback,Context context) {
        super(context);
        this.callback=callback;
    }
    @Override
    public void scheduleAd() {
        callback.onLoadSuccess(this);
    }

    @Override
    public void onAdClicked(final View view, final int type) {
        super.onAdClicked(view,type);
        callback.onClicked(this);
    }

    @Override
    public void onAdShow(View view, int type) {
        super.onAdShow(view,type);
        callback.onExposed(this);
    }

    /**
     * Reports the close first, then the skip hook, so the slot's close logging precedes its skip
     * logging.
     */
    @Override
    public void onAdSkip() {
        super.onAdSkip();
        callback.onClosed(this,true);
        callback.adSlot.onAdSkipped(this);
    }

    @Override
    public void onAdTimeOver() {
        super.onAdTimeOver();
        callback.onClosed(this,true);
    }

    @Override
    public void onError(int code, String msg1) {
        super.onError(code, msg1);
        callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(), code, msg1);
    }

    /**
     * The base timeout callback gives no code, so -1001 with a fixed message is reported.
     */
    @Override
    public void onTimeout() {
        super.onTimeout();
        callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(), -1001, "广告获取超时");
    }


}
