/*
 * Binds each CleanPicCacheInfo into an item_photo_disk_scan row. Subclasses supply loadImage to
 * draw the thumbnail. The row's check box and checked marker mirror the item's checked flag. A tap
 * on the row box reports the flipped flag to the registered OnItemCheckListener, and the adapter
 * leaves the flag itself unchanged.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 图片缓存适配器
 */
public abstract class CleanAllDiskPhotoListAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    /**
     * Thumbnail edge in pixels for 85dp, set in the constructor. Loads request a third of it: at
     * density 3, 255px becomes 85px.
     */
    int thumbSize = 0;

    private OnItemCheckListener itemCheckListener;
    
    public CleanAllDiskPhotoListAdapter(Context mContext, List<CleanPicCacheInfo> list) {
        super(R.layout.item_photo_disk_scan, list);
        this.mContext = mContext;
        thumbSize = DisplayUtil.dip2px(mContext, 85);
    }

    /**
     * Any exception thrown here is caught in convert, which then hides the image view instead of
     * failing the bind.
     */
    abstract public void loadImage(Context mContext, ImageView iv, String url, int resizeX, int resizeY);

    @Override
    protected void convert(BaseViewHolder helper, final CleanPicCacheInfo info) {
        
        ImageView iv_b_icon = helper.getView(R.id.iv_photo_mouth);
        
        try {
            loadImage(mContext, iv_b_icon, info.getFilePath(), thumbSize / 3, thumbSize / 3);
            iv_b_icon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            iv_b_icon.setVisibility(View.GONE);
        }

        if(info != null) {
            // The check box and the separate checked marker are both driven from the same flag, so
            // they always agree after a bind.
            helper.setChecked(R.id.cb_item_check, info.isChecked()).setVisible(R.id.iv_photo_checked, info.isChecked());
        }
        helper.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Passes the opposite of the current flag and does not set it, so the row only
                // changes once the listener updates the item and the list is rebound. The listener
                // must be set before the first tap.
                itemCheckListener.onCheckedChange(!info.isChecked(), info);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Receives the requested new state together with the item it applies to.
     */
    public interface OnItemCheckListener {
        void onCheckedChange(boolean isChecked, CleanPicCacheInfo info);
    }
}
