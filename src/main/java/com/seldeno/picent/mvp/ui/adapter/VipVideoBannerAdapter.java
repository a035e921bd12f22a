/*
 * Feeds the introduction videos from the VIP data to a banner, with one BannerVideoHolder per page
 * over the banner video layout. Binding passes each entry and its position to the holder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.BannerVideoHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class VipVideoBannerAdapter extends BannerAdapter<VipEntity.IntroductionVideo, BannerVideoHolder> {
    public VipVideoBannerAdapter(List<VipEntity.IntroductionVideo> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BannerVideoHolder holder, VipEntity.IntroductionVideo videoPopEntity, int position, int size) {
        holder.bindIntroductionVideo(videoPopEntity, position);
    }

    @Override
    public BannerVideoHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = BannerUtils.getView(parent, R.layout.item_banner_video);
        return new BannerVideoHolder(itemView);
    }

    public void updateData(List<VipEntity.IntroductionVideo> list) {
        //更新数据
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

}
