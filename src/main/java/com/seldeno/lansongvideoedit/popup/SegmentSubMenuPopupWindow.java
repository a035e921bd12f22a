/*
 * Minimal segment sub-menu whose return button dismisses it, leaving the copy action to whoever
 * handles the public copyContainer.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SegmentSubMenuPopupWindow extends BasePopupWindow {

    ImageView close;
    /**
     * Public so the owner can attach the copy click handler.
     */
    public LinearLayout copyContainer;


    public SegmentSubMenuPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        copyContainer = contentView.findViewById(R.id.segment_menu_copy_container);
        close = contentView.findViewById(R.id.submenu_return);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
