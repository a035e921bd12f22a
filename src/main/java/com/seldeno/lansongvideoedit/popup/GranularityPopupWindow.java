/*
 * Popup with a seek bar plus close and confirm icons. Both icons only dismiss the window, and this
 * class attaches no listener to the seek bar, so any value the user picks is neither read nor
 * applied here.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;

public class GranularityPopupWindow extends BasePopupWindow {
    ImageView close;
    ImageView confirm;
    CustomSeekBar seekBar;
    public GranularityPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height,activity);
        close=contentView.findViewById(R.id.granularity_popup_iv_close);
        confirm=contentView.findViewById(R.id.granularity_popup_iv_confirm);
        seekBar=contentView.findViewById(R.id.granularity_adjust_seek_bar);
        // Close and confirm behave the same way: neither reads the seek bar before dismissing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
