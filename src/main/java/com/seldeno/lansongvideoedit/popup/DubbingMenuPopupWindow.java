/*
 * A popup for an existing dubbing item. Its confirm icon only dismisses it, while the delete
 * container and volume seek bar are public so the caller can wire up what they do.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DubbingMenuPopupWindow extends BasePopupWindow {

    ImageView confirm;
    public LinearLayout delete;
    public CustomSeekBar seekBar;


    public DubbingMenuPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        confirm = contentView.findViewById(R.id.dubbing_menu_confirm);
        delete = contentView.findViewById(R.id.dubbing_menu_delete_container);
        seekBar = contentView.findViewById(R.id.dubbing_menu_adjust_volume);

        // Confirm only closes the popup and applies nothing itself.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 隐藏Tips
        seekBar.setShowCurrentValueTextEnable(false);
        // With both settings off, the seek bar shows neither its current value nor its range
        // limits.
        seekBar.setShowValueLimitText(false);

    }




}
