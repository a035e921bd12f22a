/*
 * Shows each VIP introduction picture in an item_loop_pic row and hands all binding to
 * LoopPicHolder.bindPicture. The constructor accepts a null list, as its @Nullable parameter
 * marks.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.LoopPicHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LoopPicAdapter extends BaseQuickAdapter<VipEntity.IntroductionPicture, LoopPicHolder> {

    public LoopPicAdapter(@Nullable List<VipEntity.IntroductionPicture> data) {
        super(R.layout.item_loop_pic, data);
    }

    @Override
    protected void convert(LoopPicHolder helper, VipEntity.IntroductionPicture item) {
        helper.bindPicture(item);
    }
}
