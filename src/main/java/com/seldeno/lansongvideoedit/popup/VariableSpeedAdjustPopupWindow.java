/*
 * Shows a speed popup with two modes set by setType: type 1 shows a seek bar that applies a
 * constant video speed through the presenter, and any other value shows a horizontal list of seven
 * preset curve entries. In type 1, setBottomPopup reads the current layer's speed into the seek
 * bar and a saved field, and close writes that saved speed back, so cancelling undoes seek-bar
 * changes. Confirm only dismisses, keeping the last applied speed. Curve taps go to the listener
 * given to setOnClickCurveSpeedListener through the adapter.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.adapter.VariableSpeedCurveAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VariableSpeedAdjustPopupWindow extends BasePopupWindow {
    /**
     * Read by initData at indices 0 to 6, so the resource array needs at least seven entries.
     */
    private String[] title;
    private CustomSeekBar seekBar;
    private VariableSpeedCurveAdapter.OnClickCurveSpeedListener onClickCurveSpeedListener;
    private RecyclerView recyclerView;
    private ImageView confirm, close;
    private boolean hasChange = false;
    /**
     * Speed in effect when the popup was shown in type 1, restored by close.
     */
    private float speed;
    /**
     * 1 means constant-speed seek bar mode, which is the default.
     */
    private int type = 1;
    public VariableSpeedCurveAdapter variableSpeedCurveAdapter;
    private List<ClipBean> curves = new ArrayList<>();

    public VariableSpeedAdjustPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        initData();
        seekBar = contentView.findViewById(R.id.seek_bar_speed);
        // A placeholder of 1 until setBottomPopup loads the layer's real speed.
        seekBar.setProgressValue(1);

        recyclerView = contentView.findViewById(R.id.variable_speed_curve_recycle);
        confirm = contentView.findViewById(R.id.variable_speed_normal_iv_confirm);
        close = contentView.findViewById(R.id.variable_speed_normal_iv_close);

        variableSpeedCurveAdapter = new VariableSpeedCurveAdapter(curves, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(variableSpeedCurveAdapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the seek bar mode changes speed directly, so only that mode restores it on
                // cancel.
                if (type == 1) {
                    // 点击取消的时候 恢复到原来的速度
                    ((VideoOperateActivity) activity).getPresenter().setVideoSpeed(speed);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        seekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float value) {

            }

            @Override
            public void onChangeStart(float value) {

            }

            @Override
            public void onChangeEnd(float value) {
                ((VideoOperateActivity) activity).getPresenter().setVideoSpeed(value);
                if (!hasChange) {
                    hasChange = true;
                }
            }
        });

    }

    /**
     * Seven entries, none selected: a "none" icon followed by six curve icons, each titled from
     * the same index.
     */
    private void initData() {
        title = activity.getResources().getStringArray(R.array.curve_variable_speed_title);
        curves.add(new ClipBean(R.drawable.icon_var_speed_none, title[0], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve1, title[1], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve2, title[2], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve3, title[3], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve4, title[4], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve5, title[5], false));
        curves.add(new ClipBean(R.drawable.icon_var_speed_curve6, title[6], false));
    }

    @Override
    public void setBottomPopup(View v) {
        // The current speed is read on each show, so the seek bar and the restore value match the
        // layer as it is now.
        super.setBottomPopup(v);
        if (type == 1) {
            speed = ((VideoOperateActivity) activity).getPresenter().getCurrentLayer().getVideoSpeed();
            seekBar.setProgressValue(speed);
        }

    }

    public void setOnClickCurveSpeedListener(VariableSpeedCurveAdapter.OnClickCurveSpeedListener onClickCurveSpeedListener) {
        this.onClickCurveSpeedListener = onClickCurveSpeedListener;
        // The adapter exists from the constructor on, so this can be called any time after
        // construction.
        this.variableSpeedCurveAdapter.setOnClickCurveSpeedListener(onClickCurveSpeedListener);
    }

    public void setType(int type) {
        this.type = type;
        // Shows the seek bar in type 1 and the curve list otherwise, never both.
        if (type == 1) {
            seekBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // 曲线模式
            seekBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
