/*
 * Restarts the home idle countdown when the full-screen idle ad closes, reaching the activity
 * through the listener, load callback and timer.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.DialogInterface;

class NoActionAdDismissListener implements DialogInterface.OnDismissListener {
    final NoActionAdListener listener;
    NoActionAdDismissListener(NoActionAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.loadCallback.timer.mainActivity.prepareNoActionAd();
    }
}
