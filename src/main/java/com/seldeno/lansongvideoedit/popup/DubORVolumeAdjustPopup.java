/*
 * A popup whose only behaviour is to expose the volume CustomSeekBar from its layout as a public
 * field, so callers attach their own range and listener.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;

/**
 * 调整配音或者视频的音量
 */
public class DubORVolumeAdjustPopup extends BasePopupWindow {

    // 调整声音大小
    public CustomSeekBar seekBar;

    public DubORVolumeAdjustPopup(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        seekBar = contentView.findViewById(R.id.dubbing_adjust_original_volume);
    }

}
