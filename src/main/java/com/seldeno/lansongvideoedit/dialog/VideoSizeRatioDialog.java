/*
 * Presents a dialog of aspect-ratio options, each a RatioView preview, that acts as a
 * single-choice group. Tapping an unchecked option clears every option through cancelCheck, checks
 * the tapped one and reports its width, height and LSORatioType to the registered listener.
 * Tapping the option that is already checked changes nothing and sends no callback. show clears
 * the checks each time the dialog opens, so no option starts selected. Every tap is also passed to
 * the Sensors Analytics click tracker, and the back image only dismisses the dialog without
 * reporting a choice.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.view.RatioView;
import com.lansosdk.box.LSORatioType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoSizeRatioDialog extends BaseDialog {
    /**
     * Holds one RatioView per ratio option. All eleven are bound in initView and reset in
     * cancelCheck, so a new option must be added in both places or the single-choice rule breaks.
     */
    RatioView original;
    RatioView size9_16;
    RatioView size16_9;
    RatioView size1_1;
    RatioView size4_3;
    RatioView size2_1;
    RatioView size3_4;
    RatioView size235_1;
    RatioView size185_1;
    RatioView size4_5;
    RatioView size6_7;
    ImageView back;

    /**
     * Unchecks every option, so that at most one is checked once a click handler sets its own
     * view. The isCheck test skips views that are already unchecked. It runs before each new check
     * and from show.
     */
    private void cancelCheck(){
        if (original.isCheck())
            original.setCheck(false);
        if (size9_16.isCheck())
            size9_16.setCheck(false);
        if (size16_9.isCheck())
            size16_9.setCheck(false);
        if (size1_1.isCheck())
            size1_1.setCheck(false);
        if (size4_3.isCheck())
            size4_3.setCheck(false);
        if (size2_1.isCheck())
            size2_1.setCheck(false);
        if (size235_1.isCheck())
            size235_1.setCheck(false);
        if (size3_4.isCheck())
            size3_4.setCheck(false);
        if (size185_1.isCheck())
            size185_1.setCheck(false);
        if (size4_5.isCheck())
            size4_5.setCheck(false);
        if (size6_7.isCheck())
            size6_7.setCheck(false);
    }

    /**
     * Binds each option view by id, gives it the ratio its preview draws and a label, and attaches
     * a click handler. All handlers follow one pattern and differ only in the numbers and
     * LSORatioType they report.
     */
    private void initView() {
        original = findViewById(R.id.video_size_original);
        size9_16 = findViewById(R.id.video_size_9_16);
        size16_9= findViewById(R.id.video_size_16_9);
        size1_1 = findViewById(R.id.video_size_1_1);
        size4_3 = findViewById(R.id.video_size_4_3);
        size2_1 = findViewById(R.id.video_size_2_1);
        size3_4 = findViewById(R.id.video_size_3_4);
        size235_1 = findViewById(R.id.video_size_2_35_1);
        size185_1 = findViewById(R.id.video_size_1_85_1);
        size4_5 =  findViewById(R.id.video_size_4_5);
        size6_7 = findViewById(R.id.video_size_6_7);
        // The original option is drawn as 3:4 with a label from resources, but its handler reports
        // -1,-1. The RATIO_ORIGINAL type, not the numbers, is what identifies it.
        original.setRatioAndContent(3,4,mActivity.getResources().getString(R.string.original));
        original.setIcon(null,null);
        original.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The guard stops a repeat tap on the selected option from sending the same choice
                // again. cancelCheck must run before setCheck(true), or it would immediately
                // uncheck the view that was just tapped.
                if (!original.isCheck()) {
                        cancelCheck();
                        original.setCheck(true);
                        // With no listener set, the check mark still moves, but the choice is
                        // reported nowhere.
                        if (onCheckVideoRatioListener != null)
                            onCheckVideoRatioListener.onCheckRatio(-1,-1, LSORatioType.RATIO_ORIGINAL);
                }
                // This call sits outside the guard, so the tracker records every tap, including
                // taps on the option that is already selected and change nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The numbers are width then height, so 9,16 is a portrait shape, matching the w,h order
        // of onCheckRatio.
        size9_16.setRatioAndContent(9,16,"9:16");
        size9_16.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size9_16.isCheck()) {
                    cancelCheck();
                    size9_16.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(9,16, LSORatioType.RATIO_9_16);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size16_9.setRatioAndContent(16,9,"16:9");
        size16_9.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size16_9.isCheck()) {
                    cancelCheck();
                    size16_9.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(16,9, LSORatioType.RATIO_16_9);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size1_1.setRatioAndContent(1,1,"1:1");
        size1_1.setIcon(null,null);
        size1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size1_1.isCheck()) {
                    cancelCheck();
                    size1_1.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(1,1, LSORatioType.RATIO_1_1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size4_3.setRatioAndContent(4,3,"4:3");
        size4_3.setIcon(null,null);
        size4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size4_3.isCheck()) {
                    cancelCheck();
                    size4_3.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(4,3, LSORatioType.RATIO_4_3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size2_1.setRatioAndContent(2,1,"2:1");
        size2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size2_1.isCheck()) {
                    cancelCheck();
                    size2_1.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(2,1, LSORatioType.RATIO_2_1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size3_4.setRatioAndContent(3,4,"3:4");
        size3_4.setIcon(null,null);
        size3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size3_4.isCheck()) {
                    cancelCheck();
                    size3_4.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(3,4, LSORatioType.RATIO_3_4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The double literal 2.35 is narrowed to float. The same cast is used here and in the
        // callback, so the drawn preview and the reported ratio agree, for example w/h = 2.35/1.
        size235_1.setRatioAndContent((float) 2.35,1,"2.35:1");
        size235_1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size235_1.isCheck()) {
                    cancelCheck();
                    size235_1.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio((float) 2.35,1, LSORatioType.RATIO_235_1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size185_1.setRatioAndContent((float) 1.85,1,"1.85:1");
        size185_1.setIcon(null,null);
        size185_1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size185_1.isCheck()) {
                    cancelCheck();
                    size185_1.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio((float) 1.85,1, LSORatioType.RATIO_185_1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size4_5.setRatioAndContent(4,5,"4:5");
        size4_5.setIcon(null,null);
        size4_5.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size4_5.isCheck()) {
                    cancelCheck();
                    size4_5.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(4,5, LSORatioType.RATIO_4_5);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        size6_7.setRatioAndContent(6,7,"6:7");
        size6_7.setIcon(null,null);
        size6_7.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!size6_7.isCheck()) {
                    cancelCheck();
                    size6_7.setCheck(true);
                    if (onCheckVideoRatioListener != null)
                        onCheckVideoRatioListener.onCheckRatio(6,7, LSORatioType.RATIO_6_7);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds a single listener. Each set replaces the previous one, and null is allowed because
     * every handler checks for it before calling.
     */
    private OnCheckVideoRatioListener onCheckVideoRatioListener;

    public void setOnCheckVideoRatioListener(OnCheckVideoRatioListener onCheckVideoRatioListener) {
        this.onCheckVideoRatioListener = onCheckVideoRatioListener;
    }

    /**
     * initView runs first and uses findViewById and mActivity, so it depends on the dialog content
     * and activity being in place once the super constructor returns.
     */
    public VideoSizeRatioDialog(Activity activity, boolean cancelable, int themeResId) {
        super(activity, cancelable, themeResId);
        initView();
        back = findViewById(R.id.video_size_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing through back sends no callback. Whatever option was checked stays
                // checked until the next show clears it.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        // Clearing after super.show means the dialog always opens with nothing checked. Tapping
        // the ratio chosen last time therefore passes the guard and reports it again.
        super.show();
        cancelCheck();
    }

    /**
     * w and h carry the width and height parts of the ratio, such as 16 and 9. For the original
     * option both are -1.
     */
    public interface OnCheckVideoRatioListener {
        void onCheckRatio(float w, float h, LSORatioType type);
    }
}
