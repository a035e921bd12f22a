/*
 * Handles the cancel button of the update dialog. It logs the ignore event against the about
 * activity and closes the dialog without starting any download.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IgnoreUpdateClickListener implements View.OnClickListener {
    private final UpdateDialogListener dialogListener;

    IgnoreUpdateClickListener(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Reaches the activity and the popup holder through the dialog listener's package fields.
        UmengAnalyticsProxy.trackEvent(dialogListener.updateView.activity, "update_ignore_click");
        dialogListener.updateView.dismissUpdateDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
