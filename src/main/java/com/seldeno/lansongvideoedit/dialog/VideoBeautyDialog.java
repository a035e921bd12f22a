/*
 * Holds a beauty seek bar with close and confirm buttons for a VideoOperateActivity. Close applies
 * the public beauty value to the current layer of the activity's presenter and then dismisses;
 * confirm only dismisses. The seek bar and buttons are public and get no listener here, so the
 * host wires and reads them.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoBeautyDialog extends BaseDialog {

    public CustomSeekBar seekBarSpeed;
    public ImageView iv_close, iv_confirm;

    public VideoBeautyDialog(Activity activityContext, boolean isTransparent, int resId) {
        super(activityContext, isTransparent, resId);

        seekBarSpeed = findViewById(R.id.seek_bar_video_beauty);
        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);

        iv_close.setOnClickListener(new View.OnClickListener() {
            // The cast needs mActivity to be a VideoOperateActivity. beauty is applied as it
            // stands, including its starting value of -1 when the host has not set it.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((VideoOperateActivity) mActivity).getPresenter().getCurrentLayer().setBeautyLevel(beauty);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public BaseDialog setBottom() {
        return super.setBottom();
    }

    /**
     * The level that close writes back; it starts at -1 and is not changed anywhere in this class.
     */
    public float beauty = -1;
}
