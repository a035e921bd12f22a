/*
 * Binds a pangle-package reward video adapter to one AdLoadCallback. Scheduling sets it as the
 * slot's current ad, show and close are forwarded as onExposed and onClosed, and skips and errors
 * go to the slot's hooks.
 */
package com.seldeno.ad;

import android.content.Context;

import com.seldeno.ad.pangle.PangleRewardVideoAd;

class RewardVideoAdHandler extends PangleRewardVideoAd {
    final AdLoadCallback callback;
    RewardVideoAdHandler(AdLoadCallback callback,Context context) {
        super(context);
        this.callback=callback;
    }
    @Override
    public void scheduleAd() {
        callback.onLoadSuccess(this);
    }
    
    /**
     * isShow is true when the video completed or the reward was verified, otherwise false.
     */
    @Override
    public void onAdClose() {
        super.onAdClose();
        callback.onClosed(this,isVideoCompleted()||isRewardVerified());
    }
    
    @Override
    public void onAdShow() {
        super.onAdShow();
        callback.onExposed(this);
    }
    /**
     * A video-bar click is the only click this handler reports.
     */
    @Override
    public void onAdVideoBarClick() {
        super.onAdVideoBarClick();
        callback.onClicked(this);
    }
    @Override
    public void onError(int code, String msg1) {
        super.onError(code, msg1);
        callback.adSlot.onAdInnerError(getAdType(),adConfig.getAdCode(), code, msg1);
    }
    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        callback.adSlot.onAdSkipped(this);
    }

    
}
