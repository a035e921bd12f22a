/*
 * Binds introduction videos into item_banner_video rows, giving each holder its video and its
 * position in the adapter.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.BannerVideoHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BannerVideoAdapter extends BaseQuickAdapter<VipEntity.IntroductionVideo, BannerVideoHolder> {

    public BannerVideoAdapter(@Nullable List<VipEntity.IntroductionVideo> data) {
        super(R.layout.item_banner_video, data);
    }

    @Override
    protected void convert(BannerVideoHolder helper, VipEntity.IntroductionVideo item) {
        // The adapter position counts any header rows, so it can be offset from the item's index
        // in the data list.
        helper.bindIntroductionVideo(item, helper.getAdapterPosition());
    }

}
