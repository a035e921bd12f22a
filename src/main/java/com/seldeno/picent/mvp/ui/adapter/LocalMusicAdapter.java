/*
 * Binds local music entries into item_local_music rows through LocalMusicHolder. Clicks on the
 * whole row and on the holder's mBtnOk button both go to the adapter's single item-click listener,
 * which tells them apart by the clicked view. Each click is then reported to Sensors Data
 * auto-tracking.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;
import com.seldeno.picent.mvp.ui.holder.LocalMusicHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LocalMusicAdapter extends BaseQuickAdapter<LocalMusicEntity, LocalMusicHolder> {

    public LocalMusicAdapter(@Nullable List<LocalMusicEntity> data) {
        super(R.layout.item_local_music, data);
    }

    @Override
    protected void convert(LocalMusicHolder holder, LocalMusicEntity item) {
        holder.bindEntity(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured at bind
                // time, so it stays correct after rows move. With no listener set, only the
                // tracking call runs.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(LocalMusicAdapter.this, v, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(LocalMusicAdapter.this, v, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
