/*
 * Bottom popup that offers two speed-change modes for the clip being edited: a plain speed
 * adjuster and a curve-speed picker. Each mode opens a further popup anchored to the host
 * activity's operation list. Confirm and close only dismiss this window. In curve mode a listener
 * is attached: tapping a curve highlights it, and the edit action on curves at index 2 or above
 * opens a curve editor that is handed the editor's player. The host activity must be a
 * VideoOperateActivity, because both mode handlers cast it to find their anchor.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.adapter.VariableSpeedCurveAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VariableSpeedPopupwindow extends BasePopupWindow {
    public ImageView ivConfirm, ivClose;
    public LinearLayout variableSpeedNormal, variableSpeedCurve;
    /**
     * Holds the most recently opened curve editor; each edit tap replaces it with a new instance.
     */
    public VarSpeedCurveEditPopupWindow varSpeedCurveEditPopupWindow;
    /**
     * Player from the constructor; this class only forwards it to the curve editor.
     */
    LSOEditPlayer mCompositionView;

    public VariableSpeedPopupwindow(View contentView, int width, int height, Activity activity,
                                    LSOEditPlayer compositionView) {
        super(contentView, width, height, activity);
        this.mCompositionView = compositionView;
        initView(contentView);
    }

    /**
     * Binds the four controls and their click handlers. Each handler reports the click to the
     * analytics helper after doing its own work.
     */
    private void initView(View contentView) {
        ivConfirm = contentView.findViewById(R.id.variable_speed_iv_confirm);
        ivClose = contentView.findViewById(R.id.variable_speed_iv_close);
        variableSpeedNormal = contentView.findViewById(R.id.variable_speed_normal);
        variableSpeedCurve = contentView.findViewById(R.id.variable_speed_curve);
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirm does no more than dismiss; this class applies no speed value itself.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        variableSpeedNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Normal mode creates a new 120dp-high adjuster on every tap, with type 1.
                VariableSpeedAdjustPopupWindow variableSpeedAdjustPopupWindow = new VariableSpeedAdjustPopupWindow(
                        activity.getLayoutInflater().inflate(
                                R.layout.popupwindow_variable_speed_adjust, null),
                        ActionBar.LayoutParams.MATCH_PARENT,
                        MeasureUtil.dip2px(activity, 120), activity);
                variableSpeedAdjustPopupWindow.cancelEnable(true);
                variableSpeedAdjustPopupWindow.setType(1);
                // Anchors the adjuster to the activity's operation list. The cast throws a
                // ClassCastException if the host is any other activity.
                variableSpeedAdjustPopupWindow.setBottomPopup(((VideoOperateActivity) activity).getRvVideoOperate());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        variableSpeedCurve.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Curve mode uses the same layout but is 150dp high, with type 2.
                VariableSpeedAdjustPopupWindow variableSpeedAdjustPopupWindow = new VariableSpeedAdjustPopupWindow(
                        activity.getLayoutInflater().inflate(
                                R.layout.popupwindow_variable_speed_adjust, null),
                        ActionBar.LayoutParams.MATCH_PARENT,
                        MeasureUtil.dip2px(activity, 150), activity);
                variableSpeedAdjustPopupWindow.cancelEnable(true);
                variableSpeedAdjustPopupWindow.setType(2);
                variableSpeedAdjustPopupWindow.setBottomPopup(((VideoOperateActivity) activity).getRvVideoOperate());
                variableSpeedAdjustPopupWindow.setOnClickCurveSpeedListener(new VariableSpeedCurveAdapter.OnClickCurveSpeedListener() {
                    @Override
                    public void onClickCurve(int position) {
                        // A plain tap only refreshes that item in the adapter of the adjuster
                        // opened by this same click.
                        variableSpeedAdjustPopupWindow.variableSpeedCurveAdapter.refreshItem(position);
                    }

                    @Override
                    public void onClickCurveEdit(int position) {
                        // Positions 0 and 1 have no editor. For example, position 1 returns at
                        // once, while position 2 opens the editor with index 2.
                        if (position < 2) {
                            return;
                        }
                        View contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_var_speed_curve_edit, null);
                        // The editor is 280dp high and receives the chosen curve index and the
                        // player.
                        varSpeedCurveEditPopupWindow = new VarSpeedCurveEditPopupWindow(contentView,
                                ActionBar.LayoutParams.MATCH_PARENT,
                                MeasureUtil.dip2px(activity, 280), activity ,
                                position,mCompositionView);
                        varSpeedCurveEditPopupWindow.
                                loadAndShow(((VideoOperateActivity) activity).getRvVideoOperate());
                        // Called after the window is shown, whereas the adjusters call
                        // cancelEnable before showing.
                        varSpeedCurveEditPopupWindow.cancelEnable(false);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


}
