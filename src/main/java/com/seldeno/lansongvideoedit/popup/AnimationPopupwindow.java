/*
 * Shows a menu of three animation entries (in, out and group) whose layouts are public fields, so
 * the caller attaches its own click handling; the popup itself only wires the back icon, which
 * dismisses it.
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

public class AnimationPopupwindow extends BasePopupWindow {


    ImageView back;
    /**
     * Looked up once in the constructor and given no listeners here, so taps on them do nothing
     * until the caller sets them.
     */
    public LinearLayout animation_in,animation_out, animation_group;

    public AnimationPopupwindow(View view, int w, int h, Activity act) {
        super(view, w, h, act);
        animation_in = (LinearLayout) view.findViewById(R.id.animation_pop_video_in);
        animation_out = (LinearLayout) view.findViewById(R.id.animation_pop_video_out);
        animation_group = (LinearLayout) view.findViewById(R.id.animation_pop_video_group);
        back = (ImageView) view.findViewById(R.id.iv_animation_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
