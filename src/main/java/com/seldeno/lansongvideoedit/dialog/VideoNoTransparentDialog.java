/*
 * Shows a seek bar, whose value text is shown hundredfold, with close and confirm buttons. The
 * public percent field is the value the bar returns to: show() moves the bar to percent every time
 * the dialog appears, and close does the same before dismissing, while confirm leaves the bar
 * where it is. The host reads or listens to the public seek bar, since this class attaches no
 * listener to it.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoNoTransparentDialog extends BaseDialog {

    public CustomSeekBar seekBarSpeed;
    public ImageView iv_close, iv_confirm;

    public VideoNoTransparentDialog(Activity activityContext, boolean isTransparent, int resId) {
        super(activityContext, isTransparent, resId);

        seekBarSpeed = findViewById(R.id.seek_bar_no_transparent);
        seekBarSpeed.setShowValueTextHundredfold(true);
        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                seekBarSpeed.setProgressValue(percent);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs first, and then the bar is set, so each showing starts from percent.
        super.show();
        seekBarSpeed.setProgressValue(percent);
    }

    /**
     * Starts at 0f until the host assigns it.
     */
    public float percent;
}
