/*
 * Handles the confirm button of the update dialog. It logs the click, clears
 * OtherLifecycles.firstRunFlag, starts the download for the dialog's entity through startUpgrade
 * and then closes the dialog.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import com.seldeno.picent.app.lifecycle.OtherLifecycles;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UpdateNowClickListener implements View.OnClickListener {
    private final UpdateDialogListener dialogListener;

    UpdateNowClickListener(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        UmengAnalyticsProxy.trackEvent(dialogListener.updateView.activity, "update_now_click");
        // Static flag shared with other code; it is cleared before the download starts.
        OtherLifecycles.firstRunFlag = false;
        dialogListener.updateView.activity.startUpgrade(dialogListener.updateInfo);
        dialogListener.updateView.dismissUpdateDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
