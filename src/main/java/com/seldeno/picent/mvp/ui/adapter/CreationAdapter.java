/*
 * Binds saved creations into item_creation rows by handing each item to the holder's own bind; the
 * adapter keeps no state of its own.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.ui.holder.CreationHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CreationAdapter extends BaseQuickAdapter<MyCreationEntity, CreationHolder> {

    public CreationAdapter(@Nullable List<MyCreationEntity> data) {
        super(R.layout.item_creation, data);
    }

    @Override
    protected void convert(CreationHolder helper, MyCreationEntity item) {
        helper.bind(item);
    }

}
