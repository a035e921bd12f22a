/*
 * Shows a list of AlbumExt items. Every row uses the item_ai layout and gets an AIHolder, whatever
 * the viewType. The base DefaultAdapter handles row creation and binding.
 */
package com.welbetro.album.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.welbetro.album.ui.holder.AIHolder;

import java.util.List;

public class AIAdapter extends DefaultAdapter<AlbumExt> {

    public AIAdapter(List<AlbumExt> list) {
        super(list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai;
    }

    @Override
    public BaseHolder<AlbumExt> getHolder(View view, int viewType) {
        return new AIHolder(view);
    }
}
