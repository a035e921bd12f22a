/*
 * Lists choosable tabs with one row layout and gives each TabChooseHolder this adapter, so the
 * holder can read the selected index. The index is only stored, and changing it redraws nothing
 * until the caller notifies the adapter.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.TabChooseEntity;
import com.seldeno.picent.mvp.ui.holder.TabChooseHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class TabChooseAdapter extends DefaultAdapter<TabChooseEntity> {

    /**
     * Stays at 0 until setSelectedIndex is called.
     */
    private int selectedIndex;

    public TabChooseAdapter(List<TabChooseEntity> $list) {
        super($list);
    }


    @Override
    public BaseHolder<TabChooseEntity> getHolder(View itemView, int viewType) {
        new TabChooseHolder(this, itemView);
        return new TabChooseHolder(this, itemView);
    }



    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_choose_tab;
    }
}
