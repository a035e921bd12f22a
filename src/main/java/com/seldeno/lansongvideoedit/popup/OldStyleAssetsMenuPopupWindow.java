/*
 * Popup menu whose matting level, delete, audio volume and back views are looked up from the
 * layout and exposed as public fields. No click listeners are attached here, so whoever shows the
 * popup must wire each view to its action.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;

public class OldStyleAssetsMenuPopupWindow extends BasePopupWindow {
    public LinearLayout mattingLevel, delete,audioVolume;
    public ImageView back;

    public OldStyleAssetsMenuPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height,activity);
        mattingLevel = contentView.findViewById(R.id.setting_green_matting);
        delete = contentView.findViewById(R.id.setting_pop_delete);
        back = contentView.findViewById(R.id.iv_submenu_return);
        audioVolume=contentView.findViewById(R.id.setting_pop_audio_volume);
    }
}
