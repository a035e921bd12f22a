/*
 * Shows clear item entries in a list on the DefaultAdapter base, using one row layout and a new
 * ClearHolder for every row, with no view types and no state of its own.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.ClearItemEntity;
import com.seldeno.picent.mvp.ui.holder.ClearHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class ClearAdapter extends DefaultAdapter<ClearItemEntity> {


    public ClearAdapter(List<ClearItemEntity> $list) {
        super($list);
    }

    @Override
    public BaseHolder<ClearItemEntity> getHolder(View itemView, int viewType) {
        return new ClearHolder(itemView);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_clear;
    }


}
