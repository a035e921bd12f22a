package com.seldeno.picent.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * Restarts the home idle countdown when the tab-click ad dialog closes, reaching the activity
 * through the listener and load callback.
 */
class TabAdDismissListener implements DialogInterface.OnDismissListener{
    final TabAdListener tabAdListener;

    TabAdDismissListener(TabAdListener tabAdListener) {
        this.tabAdListener = tabAdListener;
    }

    @Override
    public void onDismiss(DialogInterface unused) {
        tabAdListener.loadCallback.mainActivity.prepareNoActionAd();
    }
}
