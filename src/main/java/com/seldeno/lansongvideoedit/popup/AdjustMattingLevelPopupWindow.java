/*
 * Popup holding a title, a reset label, a close icon and a seek bar, all looked up by id from
 * contentView. It attaches no listeners of its own, so callers must wire every behaviour,
 * including closing, through these public fields after construction.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;

public class AdjustMattingLevelPopupWindow extends BasePopupWindow {
    public TextView title, reset;
    public ImageView close;
    public CustomSeekBar seekBar;
    public AdjustMattingLevelPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        close = contentView.findViewById(R.id.adjust_attribute_iv_close);
        reset = contentView.findViewById(R.id.adjust_attribute_reset);
        seekBar = contentView.findViewById(R.id.adjust_attribute_seekbar);
        title = contentView.findViewById(R.id.adjust_attribute_title);
    }
}
