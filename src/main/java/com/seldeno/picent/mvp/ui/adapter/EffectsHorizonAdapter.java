/*
 * Shows the horizontal entries of the easy effects data in a list, with one EffectsHorizonHolder
 * per row over a single layout; the DefaultAdapter base handles binding and the item count.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.ui.holder.EffectsHorizonHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class EffectsHorizonAdapter extends DefaultAdapter<EasyEffectsEntity.Horizontally> {


    public EffectsHorizonAdapter(List<EasyEffectsEntity.Horizontally> $list) {
        super($list);
    }


    @Override
    public BaseHolder<EasyEffectsEntity.Horizontally> getHolder(View itemView, int viewType) {
        return new EffectsHorizonHolder(itemView);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_effects_main_config;
    }

}
