package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.ui.dialogfragment.KeepOpenAdDialog;

/**
 * Receives the tab-click ad request started by TabAdLoadCallback. Every path clears the activity's
 * tabAdShowing so the next tab switch can request again. On load it rechecks the foreground state
 * and canShowTabAd, since both can change while the ad loads, then shows the ad in a new dialog
 * only if this listener's earlier dialog is not still showing.
 */
class TabAdListener implements AdSlot2.AdListener {
    KeepOpenAdDialog tabAdDialog;
    final TabAdLoadCallback loadCallback;
    TabAdListener(TabAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int extra, String error, String description) {
        loadCallback.mainActivity.tabAdShowing = false;
        DebugLog.logInfo("[MainActivity2:1285]:[functionTabSelectAd]---> 主页tab点击广告",
                "获取广告失败,不展示广告");
    }

    @Override
    public void onLoaded(AdSlot2 ad, AbstractAdAdapter adapterTag) {
        if (!ActivityUtils.isActivityForeground(loadCallback.mainActivity) || !loadCallback.canShowTabAd()) {
            DebugLog.logInfo("[MainActivity2:1279]:[functionTabSelectAd]---> 主页tab点击广告",
                    "获取广告成功,但是不满足展示条件");
            loadCallback.mainActivity.tabAdShowing = false;
            return;
        }

        if (tabAdDialog == null || !tabAdDialog.isShowing2()) {
            DebugLog.logInfo("[MainActivity2:1268]:[functionTabSelectAd]---> 主页tab点击广告",
                    "展示该广告");
            tabAdDialog = new KeepOpenAdDialog();
            // The dismiss listener restarts the idle countdown once this ad closes.
            tabAdDialog.addOnDismissListener(new TabAdDismissListener(this));
            tabAdDialog.showAd(loadCallback.mainActivity, ad);
        } else {
            DebugLog.logInfo("[MainActivity2:1279]:[functionTabSelectAd]---> 主页tab点击广告",
                    "获取广告成功,但是不满足展示条件");
        }

        // Reached whether or not the dialog was shown, so the in-progress flag never outlives this
        // callback.
        loadCallback.mainActivity.tabAdShowing = false;
    }
}
