/*
 * Adapts AlbumExt entries to a RecyclerView, where each row, whatever its view type, inflates
 * item_tab_sort and is bound by a SortHolder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.ui.holder.SortHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 分类 界面adapter
 * </pre>
 */

public class SortAdapter extends DefaultAdapter<AlbumExt> {
    public SortAdapter(List<AlbumExt> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<AlbumExt> getHolder(View itemView, int viewType) {
        return new SortHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tab_sort;
    }
}
