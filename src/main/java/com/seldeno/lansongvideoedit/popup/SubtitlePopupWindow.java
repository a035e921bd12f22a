/*
 * Shows a subtitle popup whose create row opens a text-input dialog and whose return icon
 * dismisses the popup. Each create click builds a fresh input dialog. Confirm passes the entered
 * text to the registered OnCreateSubtitleListener, and cancel calls its OnCancel. A listener must
 * therefore be set with setOnCreateSubtitleListener before either dialog button is pressed. Each
 * click handler reports the click to the SensorsData tracker after doing its own work.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubtitlePopupWindow extends BasePopupWindow {
    private LinearLayout createSubtitle;
    private ImageView back;
    /**
     * Replaced by a new dialog on every create click; the button handlers read this field, so they
     * always act on the most recent dialog.
     */
    MyAlertInputDialog myAlertInputDialog;
    /**
     * Holds the text from the most recent confirm and stays empty until the first one.
     */
    String result = "";
    private OnCreateSubtitleListener onCreateSubtitleListener;


    public SubtitlePopupWindow(View contentView, int width, int height, Activity context) {
        super(contentView, width, height, context);
        createSubtitle = contentView.findViewById(R.id.create_subtitle_ll);
        back = contentView.findViewById(R.id.iv_subtitle_return);
        createSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                inputTextDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The dialog's title and edit-text content come from the hosting activity's string resources.
     */
    private void inputTextDialog() {
        myAlertInputDialog = new MyAlertInputDialog(activity).builder()
                .setTitle(activity.getResources().getString(R.string.jianying_VideoOperateActivity_tips_inputText))
                .setEditText(activity.getResources().getString(R.string.jianying_VideoOperateActivity_tips_input));
        myAlertInputDialog.setPositiveButton(activity.getResources().getString(R.string.jianying_confirm), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                myAlertInputDialog.dismiss();
                // The result is read after the dialog is dismissed and passed unchanged to the
                // listener.
                result = myAlertInputDialog.getResult();
                onCreateSubtitleListener.OnCreateSubtitle(result);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setNegativeButton(activity.getResources().getString(R.string.jianying_cancel), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel notifies the listener before closing the dialog, the reverse of confirm's
                // order.
                onCreateSubtitleListener.OnCancel();
                myAlertInputDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myAlertInputDialog.show();
        myAlertInputDialog.setCancelable(false);
    }

    /**
     * Callbacks for the dialog's outcome; each button press fires exactly one of them.
     */
    public interface OnCreateSubtitleListener {
        void OnCreateSubtitle(String content);

        void OnCancel();
    }

    public void setOnCreateSubtitleListener(OnCreateSubtitleListener onCreateSubtitleListener) {
        this.onCreateSubtitleListener = onCreateSubtitleListener;
    }
}
