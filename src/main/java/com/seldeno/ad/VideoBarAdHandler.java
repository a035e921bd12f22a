/*
 * Binds a pangle-package full-screen video adapter to one AdLoadCallback. Scheduling sets it as
 * the slot's current ad, and show, video-bar click and close are forwarded. Skips and errors go to
 * the slot's hooks.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.pangle.FullScreenVideoAdWrapper;

class VideoBarAdHandler extends FullScreenVideoAdWrapper {
        final AdLoadCallback callback;
    VideoBarAdHandler(AdLoadCallback callback,Context context) {
        super(context);
        this.callback=callback;
    }
    @Override
    public void scheduleAd() {
        callback.onLoadSuccess(this);
    }

    /**
     * isShow is always true here, whereas the reward variants check completion.
     */
    @Override
    public void onAdClose() {
        super.onAdClose();
        callback.onClosed(this,true);
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        callback.onExposed(this);
    }
    @Override
    public void onAdVideoBarClick() {
        super.onAdVideoBarClick();
        callback.onClicked(this);
    }
    @Override
    public void onError(int code, String msg1) {
        super.onError(code, msg1);
        callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(),code, msg1);
    }
    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        callback.adSlot.onAdSkipped(this);
    }


}
