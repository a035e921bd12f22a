/*
 * Binds online music entities to a RecyclerView through DefaultAdapter, which takes each row's
 * layout and holder from the two overrides. viewType is ignored, so every row is item_online_music
 * bound by an OnlineMusicHolder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.ui.holder.OnlineMusicHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 在线音乐适配器
 * </pre>
 */

public class OnlineMusicAdapter extends DefaultAdapter<OnlineMusicEntity> {

    public OnlineMusicAdapter(List<OnlineMusicEntity> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<OnlineMusicEntity> getHolder(View itemView, int viewType) {
        return new OnlineMusicHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_online_music;
    }

}
