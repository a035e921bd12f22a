/*
 * Quit confirmation popup that exposes its confirm and cancel text views as public fields. This
 * class attaches no listeners, so the caller sets their click actions, including any dismiss.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;

public class QuitEditPopupWindow extends BasePopupWindow {
    public TextView quit_confirm;
    public TextView quit_cancel;

    public QuitEditPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView,width, height,activity);
        quit_confirm = contentView.findViewById(R.id.quit_confirm);
        quit_cancel = contentView.findViewById(R.id.quit_cancel);
    }


}
