/*
 * Binds home page tab config entries with one row layout, leaving all row binding to the base
 * adapter and HomePageTabHolder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.ui.holder.HomePageTabHolder;

import java.util.List;

public class HomePageTabAdapter extends BaseRvAdapter<HomePageTabConfigEntity.ConfigBean, HomePageTabHolder> {
    public HomePageTabAdapter(@Nullable List<HomePageTabConfigEntity.ConfigBean> data) {
        super(R.layout.item_home_page_tab, data);
    }
}
