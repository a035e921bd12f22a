/*
 * Lists prize record entities in a RecyclerView via DefaultAdapter. Every view type maps to the
 * item_prize_record layout and a PrizeRecordHolder, because viewType is never consulted.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
import com.seldeno.picent.mvp.ui.holder.PrizeRecordHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 奖品记录适配器
 * </pre>
 */

public class PrizeRecordAdapter extends DefaultAdapter<PrizeRecordEntity> {

    public PrizeRecordAdapter(List<PrizeRecordEntity> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<PrizeRecordEntity> getHolder(View itemView, int viewType) {
        return new PrizeRecordHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_prize_record;
    }
}
