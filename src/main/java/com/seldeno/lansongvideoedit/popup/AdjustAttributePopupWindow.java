/*
 * Popup for adjusting one layer of a LanSong composition: the seek bar sets the layer's opacity, a
 * nine-cell grid snaps it to a preset position, and four arrow buttons nudge it by 3 units per
 * tap. setTotalLayer must be called before the popup is used, so the handlers have an LSOLayer to
 * change. Until then, and again after dismiss clears it, every handler that touches the layer
 * returns without effect. setMenuType chooses which of the two tabs, base and position, are shown
 * for the kind of item being edited. Clicking a tab label swaps the panel beneath it.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.NinePositionView;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOLayerPosition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AdjustAttributePopupWindow extends BasePopupWindow {
    /**
     * These four views are public and can be reached by callers; the remaining views are private
     * to this class.
     */
    public TextView seekBarTitle;
    public CustomSeekBar seekBar;
    public LinearLayout settingTitle;
    public TextView tv_title;
    private TextView tv_base, tv_position;
    private RelativeLayout rv_base, rv_position;
    private ImageView upDirection, downDirection, leftDirection, rightDirection;
    private ImageView confirm, cancel;
    private NinePositionView positionView;
    /**
     * Set by setTotalLayer and cleared by dismiss; lsoLayer is taken from it and is the only
     * object the handlers change.
     */
    private TotalLayer totalLayer;
    private LSOLayer lsoLayer;
    private LSOAudioLayer lsoAudioLayer;
    private LSOEffect lsoEffect;

    private float startTime = 0;
    private float duration = 0;
    private boolean isLoop = false;

    /**
     * All child views are found once here and the listeners are attached once. Each listener reads
     * lsoLayer when it fires, so it acts on whichever layer setTotalLayer last assigned.
     */
    public AdjustAttributePopupWindow(final View contentView, int width, int height, final Activity
            activity) {
        super(contentView, width, height, activity);
        seekBarTitle = contentView.findViewById(R.id.seek_bar_title);
        seekBar = contentView.findViewById(R.id.adjust_attribute_transparent_seekbar);
        settingTitle = contentView.findViewById(R.id.setting_title_container);
        tv_title = contentView.findViewById(R.id.adjust_attribute_title);
        tv_base = contentView.findViewById(R.id.adjust_attribute_base_tv);
        tv_position = contentView.findViewById(R.id.adjust_attribute_position_tv);
        rv_base = contentView.findViewById(R.id.adjust_attribute_base_rv);
        rv_position = contentView.findViewById(R.id.adjust_attribute_position_rv);
        upDirection = contentView.findViewById(R.id.adjust_attribute_up_direction);
        downDirection = contentView.findViewById(R.id.adjust_attribute_down_direction);
        leftDirection = contentView.findViewById(R.id.adjust_attribute_left_direction);
        rightDirection = contentView.findViewById(R.id.adjust_attribute_right_direction);
        confirm = contentView.findViewById(R.id.adjust_attribute_iv_confirm);
        cancel = contentView.findViewById(R.id.adjust_attribute_iv_close);
        positionView = contentView.findViewById(R.id.ninePositon_view);

        // Base tab: highlights its own label, dims the position label and shows the base panel in
        // place of the position panel.
        tv_base.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tv_base.setTextColor(contentView.getResources().getColor(R.color
                        .watermark_popup_item_check));
                tv_position.setTextColor(contentView.getResources().getColor(R.color
                        .watermark_popup_item_uncheck));
                rv_base.setVisibility(View.VISIBLE);
                rv_position.setVisibility(View.GONE);
                // The click is reported to the analytics helper after the UI change, in the same
                // way in every click handler below.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Position tab: the exact mirror of the base tab, highlighting this label and showing the
        // position panel.
        tv_position.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tv_base.setTextColor(contentView.getResources().getColor(R.color
                        .watermark_popup_item_uncheck));
                tv_position.setTextColor(contentView.getResources().getColor(R.color
                        .watermark_popup_item_check));
                rv_base.setVisibility(View.GONE);
                rv_position.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        seekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float progress) {
                if (lsoLayer != null) {
                    // Progress is a percentage turned into a 0 to 1 fraction; a progress of 75
                    // passes 0.75, so opacity follows the bar continuously while dragging.
                    lsoLayer.setOpacityPercent(progress * 1.0f / 100);
                }
            }

            // Nothing is needed at the start or end of a drag, because onProgressChange has
            // already applied each value.
            @Override
            public void onChangeStart(float progress) {

            }

            @Override
            public void onChangeEnd(float progress) {

            }
        });
        positionView.setOnClickPosition(new NinePositionView.onClickPosition() {
            @Override
            public void onClickPos(int pos) {
                if (lsoLayer == null) {
                    return;
                }
                // Cells are numbered row by row from the top-left: 0 to 2 the top row, 3 to 5 the
                // middle, 6 to 8 the bottom; any other value leaves the position unchanged.
                switch (pos) {
                    case 0:
                        lsoLayer.setPosition(LSOLayerPosition.LEFT_TOP);
                        break;
                    case 1:
                        lsoLayer.setPosition(LSOLayerPosition.TOP);
                        break;
                    case 2:
                        lsoLayer.setPosition(LSOLayerPosition.RIGHT_TOP);
                        break;
                    case 3:
                        lsoLayer.setPosition(LSOLayerPosition.LEFT);
                        break;
                    case 4:
                        lsoLayer.setPosition(LSOLayerPosition.CENTER);
                        break;
                    case 5:
                        lsoLayer.setPosition(LSOLayerPosition.RIGHT);
                        break;
                    case 6:
                        lsoLayer.setPosition(LSOLayerPosition.LEFT_BOTTOM);
                        break;
                    case 7:
                        lsoLayer.setPosition(LSOLayerPosition.BOTTOM);
                        break;
                    case 8:
                        lsoLayer.setPosition(LSOLayerPosition.RIGHT_BOTTOM);
                        break;
                }
            }
        });
        // Each arrow reads the layer's current position and shifts one axis by 3, so taps add up:
        // up from (100, 200) gives (100, 197), then (100, 194).
        upDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lsoLayer != null) {
                    lsoLayer.setPosition(lsoLayer.getPositionX(), lsoLayer.getPositionY() -
                            3.0f);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        downDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lsoLayer != null) {
                    // Down adds 3 to Y, the inverse of the up button, so an up tap followed by a
                    // down tap returns the layer to where it started.
                    lsoLayer.setPosition(lsoLayer.getPositionX(), lsoLayer.getPositionY() +
                            3.0f);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        leftDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lsoLayer != null) {
                    // Left and right shift X by 3 in the same way, leaving Y unchanged.
                    lsoLayer.setPosition(lsoLayer.getPositionX() - 3.0f, lsoLayer
                            .getPositionY());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lsoLayer != null) {
                    lsoLayer.setPosition(lsoLayer.getPositionX() + 3.0f, lsoLayer
                            .getPositionY());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm and close both only dismiss; neither restores opacity or position, since those
        // were written to the layer as the user changed them.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        // After super.dismiss the references are dropped, so a later handler call finds lsoLayer
        // null and does nothing. The grid selection is also cleared, so the next layer does not
        // show the previous cell as chosen.
        super.dismiss();
        lsoLayer = null;
        lsoAudioLayer = null;
        lsoEffect = null;
        totalLayer = null;
        positionView.clearCheck();
    }

    /**
     * Each known type sets the visibility of both tab labels and both panels. sticker and
     * water_mark open on the base panel, and only water_mark also shows the position tab. subtitle
     * opens on the position panel, while effect and audio hide everything. An unknown or null
     * string changes nothing, because the constant is on the left of equals, and the previous
     * layout is kept.
     */
    public void setMenuType(String menuType) {
        if ("sticker".equals(menuType)) {
            tv_base.setVisibility(View.VISIBLE);
            tv_position.setVisibility(View.GONE);
            tv_base.setTextColor(activity.getResources().getColor(R.color
                    .watermark_popup_item_check));
            tv_position.setTextColor(activity.getResources().getColor(R.color
                    .watermark_popup_item_uncheck));
            rv_base.setVisibility(View.VISIBLE);
            rv_position.setVisibility(View.GONE);
        }
        if ("water_mark".equals(menuType)) {
            tv_base.setVisibility(View.VISIBLE);
            tv_position.setVisibility(View.VISIBLE);
            tv_base.setTextColor(activity.getResources().getColor(R.color
                    .watermark_popup_item_check));
            tv_position.setTextColor(activity.getResources().getColor(R.color
                    .watermark_popup_item_uncheck));
            rv_base.setVisibility(View.VISIBLE);
            rv_position.setVisibility(View.GONE);
        }
        if ("subtitle".equals(menuType)) {
            tv_base.setVisibility(View.GONE);
            tv_position.setVisibility(View.VISIBLE);
            // Only the position label is recoloured here, because the base label is hidden for
            // this type.
            tv_position.setTextColor(activity.getResources().getColor(R.color.watermark_popup_item_check));
            rv_base.setVisibility(View.GONE);
            rv_position.setVisibility(View.VISIBLE);
        }
        if ("effect".equals(menuType)) {
            tv_base.setVisibility(View.GONE);
            tv_position.setVisibility(View.GONE);
            rv_base.setVisibility(View.GONE);
            rv_position.setVisibility(View.GONE);
        }
        if ("audio".equals(menuType)) {
            tv_base.setVisibility(View.GONE);
            tv_position.setVisibility(View.GONE);
            rv_base.setVisibility(View.GONE);
            rv_position.setVisibility(View.GONE);
        }
    }

    public void setTips(String tips) {
        tv_title.setText(tips);
    }

    /**
     * This must be called before the handlers can act. A null argument throws NullPointerException
     * at getLsoLayer, after the field has already been assigned.
     */
    public void setTotalLayer(TotalLayer totalLayer) {
        this.totalLayer = totalLayer;
        this.lsoLayer = this.totalLayer.getLsoLayer();
        this.startTime = this.totalLayer.getStartTime();
        this.duration = this.totalLayer.getDuration();
    }
}
