/*
 * A popup that looks up five buttons from its layout and exposes them as public fields. The caller
 * sets their click handling, and the popup adds no behaviour of its own.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;

public class ExportPopupWindow extends BasePopupWindow {

    public Button btn360;
    public Button btn480;
    public Button btn544;
    public Button btn720;
    public Button btn1088;

    public ExportPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        btn360 = contentView.findViewById(R.id.btn_360);
        btn480 = contentView.findViewById(R.id.btn_480);
        btn544 = contentView.findViewById(R.id.btn_544);
        btn720 = contentView.findViewById(R.id.btn_720);
        btn1088 = contentView.findViewById(R.id.btn_1088);
    }


}
