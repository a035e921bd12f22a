/*
 * Shows beauty parameter entries in a list with one layout for every row. Each BeautyHolder
 * receives this adapter and the context, so it can read the index returned by getSelectedIndex.
 * setSelectedIndex only stores the index and does not refresh any rows.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BeautyParams;
import com.seldeno.picent.mvp.ui.holder.BeautyHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class BeautyAdapter extends DefaultAdapter<BeautyParams> {

    private int selectedIndex;
    private Context context;

    public BeautyAdapter(List<BeautyParams> $list, Context context) {
        super($list);
        this.context = context;
    }


    @Override
    public BaseHolder<BeautyParams> getHolder(View itemView, int viewType) {
        return new BeautyHolder(this, itemView, context);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_beauty;
    }
}
