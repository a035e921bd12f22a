/*
 * Fills a RecyclerView with AlbumExt entries, each drawn by a SecondSortHolder in the
 * item_sort_location layout, for every view type.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.ui.holder.SecondSortHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class SecondSortAdapter extends DefaultAdapter<AlbumExt> {
    public SecondSortAdapter(List<AlbumExt> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<AlbumExt> getHolder(View itemView, int viewType) {
        return new SecondSortHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sort_location;
    }
}
