/*
 * Lists tasks and routes taps on each row's to-do text to the adapter's item-click listener. Each
 * bind fills the row through the holder, then attaches a listener that reports the row's current
 * position and records the click for analytics.
 */
package com.welbetro.album.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.entity.TaskActivityEntity;
import com.welbetro.album.ui.holder.TaskActivityHolder;

import java.util.List;

public class TaskActivityAdapter extends BaseQuickAdapter<TaskActivityEntity.Task, TaskActivityHolder> {

    public TaskActivityAdapter(@Nullable List<TaskActivityEntity.Task> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(TaskActivityHolder helper, TaskActivityEntity.Task item) {
        helper.bindTask(item);
        // Rows whose layout lacks the to-do view get no listener.
        if (helper.tv_to_do != null) {
            // Because convert runs again on recycling, this listener replaces the one from the
            // row's earlier item, so the button never holds more than one.
            helper.tv_to_do.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        // The position is looked up at click time, so it stays correct after items
                        // move. It can be NO_POSITION (-1) while a layout is pending.
                        getOnItemClickListener().onItemClick(TaskActivityAdapter.this, v, helper.getAdapterPosition());
                    }
                    // The tap is tracked whether or not a listener exists.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
