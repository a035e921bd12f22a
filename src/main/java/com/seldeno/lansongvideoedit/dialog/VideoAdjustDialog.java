/*
 * Lets the user tune seven picture properties of one LSOLayer, one at a time, with a single shared
 * seek bar. setmVideoLayer has to run before reset or close are used, because both call the layer.
 * It stores the layer, builds one AdjustBean per property from the layer's current values,
 * snapshots those values into mOpenPercents and selects the first item. mType holds the selected
 * item's title and decides which layer setter the seek bar drives, matched against title[0] to
 * title[6]. Reset sets every property to 1.0, close restores the snapshot, confirm keeps the
 * edits, and dismiss drops the layer and empties the list.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.AdjustAdapter;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.bean.AdjustBean;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.LanSongFilter.q;
import com.lansosdk.box.LSOLayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoAdjustDialog extends BaseDialog {


    /**
     * One bean per property in title order; each bean's progress is what the seek bar shows when
     * that item is picked.
     */
    List<AdjustBean> mList;
    AdjustAdapter mAdapter;
    RecyclerView rvAdjust;
    CustomSeekBar seekBarSpeed;
    ImageView iv_close, iv_confirm;

    /**
     * Index 0 to 6 selects the property, so the array needs at least seven entries in the order
     * used by setmVideoLayer.
     */
    String[] title;

    private LSOLayer mVideoLayer;
    /**
     * The seven property values read in setmVideoLayer, in the same order as title.
     */
    private float[] mOpenPercents;
    /**
     * Title of the selected property; null or empty means the seek bar applies nothing.
     */
    private String mType;
    /**
     * Last value received from the seek bar.
     */
    float speed = 0F;
    q lanSongBrightnessFilter;

    TextView tvReset;

    public VideoAdjustDialog(Activity activityContext, boolean isTransparent, int resId) {
        super(activityContext, isTransparent, resId);

        // Titles are loaded here because setmVideoLayer and the seek bar listener index into them.
        title = resources.getStringArray(R.array.vlog_adjust_attribute_titles);
        lanSongBrightnessFilter = new q();

        rvAdjust = findViewById(R.id.rv_adjust);

        seekBarSpeed = findViewById(R.id.seek_bar_filter);
        seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onChangeStart(float value) {

            }

            @Override
            public void onProgressChange(float value) {
                speed = value;
                // With no selection, as before the first setmVideoLayer, the value is kept in
                // speed but not applied. Example: with title[2] selected, dragging to 1.5 calls
                // setSaturationFilterPercent2X(1.5).
                if (!TextUtils.isEmpty(mType)) {
                    if (mType.equals(title[0])) {
                        mVideoLayer.setBrightnessPercent2X(speed);

                    } else if (mType.equals(title[1])) {
                        mVideoLayer.setContrastFilterPercent2X(speed);

                    } else if (mType.equals(title[2])) {
                        mVideoLayer.setSaturationFilterPercent2X(speed);

                    } else if (mType.equals(title[3])) {
                        mVideoLayer.setWhiteBalanceFilterPercent2X(speed);

                    } else if (mType.equals(title[4])) {
                        mVideoLayer.setSharpFilterPercent2X(speed);

                    } else if (mType.equals(title[5])) {
                        mVideoLayer.setHueFilterPercent2X(speed);

                    } else if (mType.equals(title[6])) {
                        mVideoLayer.setExposurePercent2X(speed);
                    }
                }
            }

            @Override
            public void onChangeEnd(float value) {

            }
        });

        tvReset = findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While mType is empty, any seek-bar callback caused by the next step leaves the
                // layer untouched; resetPercent then writes 1.0 to all seven properties directly.
                mType = "";
                seekBarSpeed.setProgressValue(1);
                resetPercent();
                // Every bean's progress becomes 1, so picking any item afterwards shows 1 on the
                // seek bar.
                for (AdjustBean adjustBean : mList) {
                    adjustBean.setProgress(1);
                }

                // Selection returns to the first item, which matches the seek bar value of 1 just
                // set.
                mAdapter.refreshItem(0);
                mType = mList.get(0).getTitleName();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close sets every property back to the values read in setmVideoLayer, so only
                // changes made during this showing are dropped.
                restorePercent(mOpenPercents);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm leaves the layer with its current values; nothing is restored.
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initRv();
    }

    /**
     * mList is created here and given to the adapter; setmVideoLayer fills this same list before
     * calling replaceData.
     */
    private void initRv() {
        mList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvAdjust.setLayoutManager(layoutManager);
        rvAdjust.setNestedScrollingEnabled(false);
        mAdapter = new AdjustAdapter(R.layout.dialog_video_adjust_item, mList);
        rvAdjust.setAdapter(mAdapter);


        // mType is set before the seek bar moves, so any callback from setProgressValue goes to
        // the newly picked property and not to the previous one.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdjustBean temp = mAdapter.getItem(position);
                mAdapter.refreshItem(position);

                mType = temp.getTitleName();
                seekBarSpeed.setProgressValue(mList.get(position).getProgress());
            }
        });

    }

    /**
     * Needs a non-null layer, since all seven getters are read from it; mList.clear drops the
     * beans from an earlier call.
     */
    public void setmVideoLayer(LSOLayer mVideoLayer) {
        this.mVideoLayer = mVideoLayer;
        if (mList != null) mList.clear();
        mList.add(new AdjustBean(R.drawable.icon_adjust_brightness_check, R.drawable.icon_adjust_brightness_uncheck, title[0], this.mVideoLayer.getBrightnessPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_contrast_check, R.drawable.icon_adjust_contrast_uncheck, title[1], this.mVideoLayer.getContrastFilterPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_saturation_check, R.drawable.icon_adjust_saturation_uncheck, title[2], this.mVideoLayer.getSaturationFilterPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_temperature_check, R.drawable.icon_adjust_temperature_uncheck, title[3], this.mVideoLayer.getWhiteBalanceFilterPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_sharpness_check, R.drawable.icon_adjust_sharpness_uncheck, title[4], this.mVideoLayer.getSharpFilterPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_hue_check, R.drawable.icon_adjust_hue_uncheck, title[5], this.mVideoLayer.getHueFilterPercent2X()));
        mList.add(new AdjustBean(R.drawable.icon_adjust_exposure_check, R.drawable.icon_adjust_exposure_uncheck, title[6], this.mVideoLayer.getExposurePercent2X()));

        mOpenPercents = new float[]{this.mVideoLayer.getBrightnessPercent2X(), this.mVideoLayer.getContrastFilterPercent2X(),
                this.mVideoLayer.getSaturationFilterPercent2X(), this.mVideoLayer.getWhiteBalanceFilterPercent2X(),
                this.mVideoLayer.getSharpFilterPercent2X(), this.mVideoLayer.getHueFilterPercent2X(),
                this.mVideoLayer.getExposurePercent2X()};

        mAdapter.replaceData(mList);
        mAdapter.refreshItem(0);
        // The seek bar starts at the brightness value because item 0 is the one selected.
        seekBarSpeed.setProgressValue(this.mVideoLayer.getBrightnessPercent2X());
        mType = mList.get(0).getTitleName();
    }

    /**
     * 1.0 is the same value that reset writes into every bean's progress.
     */
    private void resetPercent() {
        mVideoLayer.setBrightnessPercent2X(1.0f);
        mVideoLayer.setContrastFilterPercent2X(1.0f);
        mVideoLayer.setSaturationFilterPercent2X(1.0f);
        mVideoLayer.setSharpFilterPercent2X(1.0f);
        mVideoLayer.setWhiteBalanceFilterPercent2X(1.0f);
        mVideoLayer.setHueFilterPercent2X(1.0f);
        mVideoLayer.setExposurePercent2X(1.0f);
    }

    /**
     * p must hold seven values in title order; index 3 is white balance and index 4 is sharpness,
     * as in setmVideoLayer.
     */
    private void restorePercent(float[] p) {
        mVideoLayer.setBrightnessPercent2X(p[0]);
        mVideoLayer.setContrastFilterPercent2X(p[1]);
        mVideoLayer.setSaturationFilterPercent2X(p[2]);
        mVideoLayer.setWhiteBalanceFilterPercent2X(p[3]);
        mVideoLayer.setSharpFilterPercent2X(p[4]);
        mVideoLayer.setHueFilterPercent2X(p[5]);
        mVideoLayer.setExposurePercent2X(p[6]);
    }

    /**
     * After this mVideoLayer is null, so setmVideoLayer has to run again before reset, close or a
     * seek change with a selection.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mVideoLayer = null;
        mList.clear();
    }
}
