/*
 * Shows AlbumExt items as location rows. Every row uses the item_location layout and a
 * LocationHolder, whatever the viewType, and the base DefaultAdapter does the rest.
 */
package com.welbetro.album.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.welbetro.album.ui.holder.LocationHolder;

import java.util.List;

public class LocationAdapter extends DefaultAdapter<AlbumExt> {

    public LocationAdapter(List<AlbumExt> list) {
        super(list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_location;
    }

    @Override
    public BaseHolder<AlbumExt> getHolder(View view, int viewType) {
        return new LocationHolder(view);
    }
}
