/*
 * A dialog with a volume seek bar plus close and confirm icons. The constructor only binds these
 * views and attaches no listeners, leaving the public fields for the caller to wire up.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;

public class VolumeDialog extends BaseDialog {

    public CustomSeekBar seekBarSpeed;

    public ImageView iv_close; //取消
    public ImageView iv_confirm; //确定

    public VolumeDialog(Activity activity, boolean cancelable, int themeResId) {
        super(activity, cancelable, themeResId);

        seekBarSpeed = findViewById(R.id.seek_bar_volume);

        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);

    }
}
