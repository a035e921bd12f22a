/*
 * Dialog shell whose layout id comes from the caller; that layout must contain iv_close and
 * iv_confirm, or setting their listeners throws a NullPointerException. Close dismisses the
 * dialog. The confirm handler only reports the click to SensorsData analytics and leaves the
 * dialog open.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CutffDialog extends BaseDialog {
    ImageView iv_close;
    ImageView iv_confirm;
    public CutffDialog(Activity activity, boolean cancelable, int layoutId) {
        super(activity, cancelable, layoutId);
        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
