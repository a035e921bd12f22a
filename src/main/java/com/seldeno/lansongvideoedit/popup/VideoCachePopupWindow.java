/*
 * Action popup for a cached video that holds two layouts in one view: rename, delete and cancel
 * rows, or a manage container with its own delete action. Callers read the public fields to attach
 * their own handlers; cancel is the only one handled here, and it dismisses the popup.
 * isManagerMode chooses which set is visible.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoCachePopupWindow  extends BasePopupWindow {
    public RelativeLayout rename; //重命名
    public RelativeLayout delete; //删除
    public RelativeLayout cancel; //取消
    /**
     * Delete control inside the manage container; it is public so the caller can attach its
     * handler.
     */
    public LinearLayout manageDelete;
    private RelativeLayout manageContainer;
    private boolean isManagerMode = false; //是否是管理模式

    public VideoCachePopupWindow(View contentView, int width, int height, Activity context) {
        super(contentView, width, height,context);
        manageDelete = contentView.findViewById(R.id.popup_manage_delete);
        manageContainer = contentView.findViewById(R.id.popup_manage_container);
        rename = contentView.findViewById(R.id.popup_video_cache_rename);
        delete = contentView.findViewById(R.id.popup_video_delete);
        cancel = contentView.findViewById(R.id.popup_video_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     *
     * @param isManagerMode 是否是管理模式
     */
    public void isManagerMode(boolean isManagerMode){
        // The two sets are exclusive. True hides the three rows and shows the container; false
        // does the reverse.
        if(isManagerMode){
            rename.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            manageContainer.setVisibility(View.VISIBLE);
        }else {
            rename.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            manageContainer.setVisibility(View.GONE);
        }
    }


}
