/*
 * Feeds recommended images to a banner, drawing each thumbnail together with a lock badge.
 * onBindView chooses the badge from the entry's free flag, a stored unlock record and the pass
 * switch, then hands the entry to the lock view. The holder finds both image views once, when the
 * banner creates it.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.ui.widget.RecommendLockImageView;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class RecommendBannerAdapter extends BannerAdapter<RecommendImageEntity, RecommendBannerAdapter.RecommendBannerHolder> {
    public RecommendBannerAdapter(List<RecommendImageEntity> mDatas) {
        super(mDatas);
    }


    @Override
    public void onBindView(RecommendBannerHolder holder, RecommendImageEntity data, int position, int size) {
        // The default photo shows while the thumbnail loads and when it fails, and center-crop
        // fills the slot.
        Glide.with(holder.itemView)
                .load(data.getThumbnailUrl())
                .placeholder(R.mipmap.img_photo_default)
                .error(R.mipmap.img_photo_default)
                .centerCrop()
                .into(holder.imageView);
        //不为限免时，显示Vip和免费并存状态
        if (!data.isFree()){
            // Builds a probe record with the image id and type 2 only to ask the DAO whether a
            // matching unlock was stored; the record is not saved here.
            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
            unlockRecordEntity.setRId(data.getId());
            unlockRecordEntity.settId(2);
            //判断<是否解锁过当前推荐>，显示免费，否则显示Vip
            if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)){
                holder.lockImageView.setImageResource(R.mipmap.ic_free);
            } else if (!AlbumUtils.isPassOnSwitchOn()) {
                //通行证开关开启让其图标为空，否则为vip图标
                holder.lockImageView.setImageResource(R.mipmap.ic_vip);
            }else {
                // Setting a null bitmap clears any badge left over from the entry this recycled
                // holder showed before.
                holder.lockImageView.setImageBitmap(null);
            }
        } else {
            // Free entries always show the free badge and skip the unlock lookup.
            holder.lockImageView.setImageResource(R.mipmap.ic_free);
        }
        // The lock view receives the entry on every bind, so it always matches the page currently
        // shown.
        holder.lockImageView.setRecommendImageEntity(data);
    }

    @Override
    public RecommendBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = BannerUtils.getView(parent, R.layout.layout_banner_item);
        return new RecommendBannerHolder(itemView);
    }

    public void updateData(List<RecommendImageEntity> list) {
        // Takes the list passed in as the banner's data and refreshes the views.
        setDatas(list);
    }

    public static class RecommendBannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RecommendLockImageView lockImageView;


        public RecommendBannerHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner_image);
            lockImageView = view.findViewById(R.id.iv_lock);
        }
    }

}
