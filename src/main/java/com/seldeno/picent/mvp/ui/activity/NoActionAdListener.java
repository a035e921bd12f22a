package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.ui.dialogfragment.FullscreenAdDismissDialog;

/**
 * Receives the result of the idle-ad request started by NoActionAdLoadCallback. Errors are only
 * logged. On load it rechecks the foreground state and canShowNoActionAd, since both can change
 * while the ad loads, then stores a new dialog in the activity's fullscreenAdDialog and shows it.
 * Its dismiss listener restarts the countdown, and while it shows prepareNoActionAd starts no new
 * one.
 */
class NoActionAdListener implements AdSlot2.AdListener {
    final NoActionAdLoadCallback loadCallback;
    NoActionAdListener(NoActionAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void onError(int extra, String error, String description) {
        DebugLog.logInfo("[MainActivity2:460]:[onFailure]---> 首页无操作广告",
                "展示失败 " + extra + " " + error);
    }

    @Override
    public void onLoaded(AdSlot2 ad, AbstractAdAdapter adapterTag) {
        NoActionAdTimer timer = loadCallback.timer;
        if (!ActivityUtils.isActivityForeground(timer.mainActivity) || !timer.canShowNoActionAd()) {
            return;
        }
        timer.mainActivity.fullscreenAdDialog = new FullscreenAdDismissDialog();
        timer.mainActivity.fullscreenAdDialog.addOnDismissListener(new NoActionAdDismissListener(this));
        // The dialog shows the timer's noActionAd slot, not the ad argument.
        timer.mainActivity.fullscreenAdDialog.showAd(timer.mainActivity, timer.noActionAd);
    }
}
