/*
 * Binds each month's thumbnail cell by loading the photo URL into the cell image with Glide; the
 * list passed in becomes the adapter's data.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;

/**
 * 年视图中一个月份的照片缩略图(7 列网格)。列表按引用保存, 由外层刷新。
 */
public class YearPhotoRvAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {

    public YearPhotoRvAdapter(List<PhotoEntity> photos) {
        super(R.layout.item_year_photo, photos);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoEntity photo) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_year_photo);
        // Glide.with throws for a destroyed Activity, so loading stops early then; other contexts
        // always load.
        if (mContext instanceof Activity && (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing())) {
            return;
        }
        Glide.with(mContext).load(photo.getUrl()).into(imageView);
    }
}
