/*
 * Lists coin detail entries with one row layout, creating a CoinDetailHolder for each row on the
 * DefaultAdapter base.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.seldeno.picent.mvp.ui.holder.CoinDetailHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class CoinDetailAdapter extends DefaultAdapter<CoinDetailEntity> {

    private int selectedIndex;

    public CoinDetailAdapter(List<CoinDetailEntity> $list) {
        super($list);
    }


    @Override
    public BaseHolder<CoinDetailEntity> getHolder(View itemView, int viewType) {
        // The holder receives only the row view, so it has no reference back to this adapter.
        return new CoinDetailHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coin_detail;
    }
}
