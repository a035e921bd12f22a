/*
 * Context menu for one timeline layer, showing setting, delete, mirror, animation and audio-volume
 * entries. setTotalLayer stores the layer and sorts its SDK object by type code, and setMenuType
 * decides which entries are visible. Setting hands the layer to a separately supplied
 * AdjustAttributePopupWindow, volume opens a new volume popup, and delete reports to
 * OnSubmenuOperationListener. Dismissing clears the layer references and also closes the adjust
 * window. setAdjustAttributePopupWindow must be called before setting is tapped or the menu is
 * dismissed, and the activity must be a VideoOperateActivity.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubmenuPopupWindow extends BasePopupWindow {
    LinearLayout setting_ll, delete_ll, overturn_video_ll, volume_audio_ll;
    public LinearLayout animation_ll;
    /**
     * Running count of mirror taps; its value modulo 4 picks the next mirror setting.
     */
    int countClick = 0;
    public ImageView back;
    AdjustAttributePopupWindow adjustAttributePopupWindow;
    LSOLayer lsoLayer;
    LSOAudioLayer lsoAudioLayer;
    LSOEffect lsoEffect;
    TotalLayer totalLayer;
    private OnSubmenuOperationListener onSubmenuOperationListener;
    String type;

    public SubmenuPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        back = contentView.findViewById(R.id.iv_submenu_return);
        setting_ll = contentView.findViewById(R.id.setting_pop_setting);
        delete_ll = contentView.findViewById(R.id.setting_pop_delete);
        overturn_video_ll = contentView.findViewById(R.id.setting_pop_video_overturn);
        animation_ll = contentView.findViewById(R.id.setting_pop_animation);
        volume_audio_ll = contentView.findViewById(R.id.setting_pop_audio_volume);

        // Hands the current layer and menu type to the adjust window and passes the activity's
        // operate RecyclerView to its setBottomPopup.
        setting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                adjustAttributePopupWindow.setTotalLayer(totalLayer);
                adjustAttributePopupWindow.setMenuType(type);
                adjustAttributePopupWindow.setBottomPopup(((VideoOperateActivity)activity).getRvVideoOperate());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is told about the deletion before the menu closes, while totalLayer
                // is still set, since dismiss nulls it.
                onSubmenuOperationListener.onDeleteLayer(totalLayer);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        overturn_video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The count is raised before testing, so taps one to four give (false, true),
                // (true, true), (false, false), (true, false) and then repeat.
                countClick++;
                if (countClick % 4 == 0) {
                    lsoLayer.setLayerMirror(true, false);
                } else if (countClick % 4 == 1) {
                    lsoLayer.setLayerMirror(false, true);
                } else if (countClick % 4 == 2) {
                    lsoLayer.setLayerMirror(true, true);
                } else {
                    lsoLayer.setLayerMirror(false, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        volume_audio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only an audio layer, type code 1002 in setTotalLayer, opens the volume popup;
                // the same code tells that popup which kind of layer it edits.
                if (lsoAudioLayer != null){
                    LockAndVolumeAttributePopipWindow lockAndVolumeAttributePopipWindow = new LockAndVolumeAttributePopipWindow(activity.getLayoutInflater().inflate(R.layout.popupwindow_lock_attribute,null)
                            ,LinearLayout.LayoutParams.MATCH_PARENT, MeasureUtil.dip2px(activity,120f),activity);
                    lockAndVolumeAttributePopipWindow.cancelEnable(true);
                    lockAndVolumeAttributePopipWindow.setBottomPopup(((VideoOperateActivity)activity).getRvVideoOperate());
                    lockAndVolumeAttributePopipWindow.setTitle(activity.getResources().getString(R.string.jianying_popup_SubmenuPopupWindow_XML_audio_volume));
                    if (totalLayer != null){
                        lockAndVolumeAttributePopipWindow.setTotalLayer(totalLayer, 1002);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        lsoLayer = null;
        lsoAudioLayer = null;
        lsoEffect = null;
        totalLayer = null;
        // Sets a blank type that matches no case in setMenuType.
        type = " ";
        if (adjustAttributePopupWindow.isShowing()) {
            adjustAttributePopupWindow.dismiss();
        }
    }

    /**
     * 设置编辑的图层
     */
    public void setTotalLayer(TotalLayer totalLayer) {
        // Codes 1001, 1004 and 1005 share the visual-layer getter, 1002 is audio and 1003 is an
        // effect; other codes store only totalLayer, and previously held references stay until
        // dismiss clears them.
        this.totalLayer = totalLayer;
        switch (totalLayer.getType()) {
            case 1001:
            case 1004:
            case 1005:
                this.lsoLayer = totalLayer.getLsoLayer();
                break;
            case 1002:
                this.lsoAudioLayer = totalLayer.getLsoAudioLayer();
                break;
            case 1003:
                this.lsoEffect = totalLayer.getLsoEffect();
                break;
        }
    }

    public interface OnSubmenuOperationListener {
        void onDeleteLayer(TotalLayer totalLayer);
    }

    public OnSubmenuOperationListener getOnSubmenuDeleteListener() {
        return onSubmenuOperationListener;
    }

    public void setOnSubmenuOperationListener(OnSubmenuOperationListener onSubmenuOperationListener) {
        this.onSubmenuOperationListener = onSubmenuOperationListener;
    }

    /**
     * 设置图层类型
     */
    public void setMenuType(String type) {

        // Some cases leave delete_ll untouched, so its visibility carries over from the last call;
        // a null type changes no view but is still stored.
        if (type != null) {
            switch (type){
                case "water_mark":
                    animation_ll.setVisibility(View.VISIBLE);
                    overturn_video_ll.setVisibility(View.VISIBLE);
                    setting_ll.setVisibility(View.VISIBLE);

                    volume_audio_ll.setVisibility(View.GONE);
                    break;
                case "sticker":
                    animation_ll.setVisibility(View.VISIBLE);
                    overturn_video_ll.setVisibility(View.VISIBLE);
                    setting_ll.setVisibility(View.VISIBLE);
                    volume_audio_ll.setVisibility(View.GONE);
                    break;
                case "effect":
                    volume_audio_ll.setVisibility(View.GONE);
                    animation_ll.setVisibility(View.GONE);
                    overturn_video_ll.setVisibility(View.GONE);
                    setting_ll.setVisibility(View.GONE);
                    delete_ll.setVisibility(View.VISIBLE);
                    break;
                case "subtitle":
                    overturn_video_ll.setVisibility(View.GONE);
                    volume_audio_ll.setVisibility(View.GONE);
                    setting_ll.setVisibility(View.VISIBLE);
                    delete_ll.setVisibility(View.VISIBLE);
                    animation_ll.setVisibility(View.VISIBLE);
                    break;
                case "audio":
                    animation_ll.setVisibility(View.GONE);
                    overturn_video_ll.setVisibility(View.GONE);
                    setting_ll.setVisibility(View.GONE);
                    volume_audio_ll.setVisibility(View.VISIBLE);
                    break;
                case "pip":
                    volume_audio_ll.setVisibility(View.GONE);
                    overturn_video_ll.setVisibility(View.GONE);
                    setting_ll.setVisibility(View.GONE);
                    animation_ll.setVisibility(View.VISIBLE);
                    delete_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
        this.type = type;
    }


    /**
     * 设置属性调节的title
     */
    public void setSettingTitle(String title) {
        if (adjustAttributePopupWindow != null) {
            adjustAttributePopupWindow.setTips(title);
        }

    }

    /**
     * 设置属性调节窗口
     */
    public void setAdjustAttributePopupWindow(AdjustAttributePopupWindow adjustAttributePopupWindow) {
        this.adjustAttributePopupWindow = adjustAttributePopupWindow;
    }
}
