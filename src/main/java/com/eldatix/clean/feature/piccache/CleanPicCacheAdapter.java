/*
 * Shows at most four thumbnails of a list in item_pic_cache cells. Rows at index 4 and beyond are
 * hidden. When the list has more than four items, the cell at index 3 shows a "+N" overlay without
 * padding. Subclasses supply loadImage, and a failed load hides only the image.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片缓存适配器
 */
public abstract class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    int dividerPadding;
    int thumbSize;
    /**
     * Number of cells shown; isMoreItem uses index 3, the last of these four.
     */
    final int maxVisibleCount = 4;

    public CleanPicCacheAdapter(Context mContext, @Nullable List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache, data);
        this.mContext = mContext;
        dividerPadding = DisplayUtil.dip2px(mContext, 0.5f);
        thumbSize = DisplayUtil.dip2px(this.mContext, 80);
    }

    abstract public void loadImage(Context mContext, ImageView iv, String url, int resizeX, int resizeY);

    @Override
    protected void convert(BaseViewHolder helper, CleanPicCacheInfo info) {
        ImageView iv_b_icon = helper.getView(R.id.iv_photo_mouth);
        
        try {
            loadImage(mContext, iv_b_icon, info.getFilePath(), thumbSize / 3, thumbSize / 3);
            iv_b_icon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            iv_b_icon.setVisibility(View.GONE);
        }
        // indexOf matches by equals, so equal items share the index of the first one.
        int position = mData.indexOf(info);
        TextView tvCount = helper.getView(R.id.tv_wx_mine_num);
        if (position >= maxVisibleCount) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        View itemView = helper.getView(R.id.fl_pic);

        if(isMoreItem(position)) {
            // Counts this cell plus the hidden ones. For example, 6 items show "+3", from 6 + 1 -
            // 4.
            tvCount.setText("+" + (mData.size() + 1- maxVisibleCount));
            tvCount.setVisibility(View.VISIBLE);
            itemView.setPadding(0, 0, 0 , 0);
        } else {
            tvCount.setVisibility(View.GONE);
            // Ordinary cells are inset by 0.5dp on every side, which draws thin gaps between
            // thumbnails.
            itemView.setPadding(dividerPadding, dividerPadding, dividerPadding , dividerPadding);
        }
    }

    /**
     * True only for index 3, and only when the list holds more than four items.
     */
    public boolean isMoreItem(int position) {
        return (3 == position && mData.size() > maxVisibleCount);
    }
    
}
