/*
 * Feeds recommended images to a banner. onCreateHolder inflates the banner item layout, and the
 * holder looks up its image view once. onBindView then loads each entry's thumbnail into that view
 * with Glide. updateData replaces the contents of the list the adapter already holds instead of
 * replacing the list itself.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 创作Banner适配器
 */
public class CreationBannerAdapter extends BannerAdapter<RecommendImageEntity, CreationBannerAdapter.CreationBannerHolder> {
    public CreationBannerAdapter(List<RecommendImageEntity> mDatas) {
        super(mDatas);
    }


    @Override
    public void onBindView(CreationBannerHolder holder, RecommendImageEntity data, int position, int size) {
        // The request is started from the item view, so Glide ties it to that view's host. The
        // default photo shows while the image loads and also when the URL fails, and center-crop
        // fills the slot.
        Glide.with(holder.itemView)
                .load(data.getThumbnailUrl())
                .placeholder(R.mipmap.img_photo_default)
                .error(R.mipmap.img_photo_default)
                .centerCrop()
                .into(holder.imageView);
    }

    @Override
    public CreationBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = BannerUtils.getView(parent, R.layout.layout_creation_banner_item);
        return new CreationBannerHolder(itemView);
    }

    public void updateData(List<RecommendImageEntity> list) {
        //更新数据
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public static class CreationBannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public CreationBannerHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner_image);
        }
    }

}
