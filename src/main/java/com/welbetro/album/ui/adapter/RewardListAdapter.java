/*
 * Lists reward entries and routes taps on each row's exchange button to the adapter's item-click
 * listener. Each bind first fills the row from its holder, then attaches a click listener that
 * reports the row's current position and logs the click for analytics.
 */
package com.welbetro.album.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.entity.TaskAwardEntity;
import com.welbetro.album.ui.holder.RewardListHolder;

import java.util.List;

public class RewardListAdapter extends BaseQuickAdapter<TaskAwardEntity.RewardList, RewardListHolder> {

    public RewardListAdapter(@Nullable List<TaskAwardEntity.RewardList> data) {
        super(R.layout.item_reward_order, data);
    }

    @Override
    protected void convert(RewardListHolder helper, TaskAwardEntity.RewardList item) {
        helper.bindReward(item);
        // Layouts without an exchange button simply get no listener.
        if (helper.btn_exchange != null) {
            // convert runs again each time a row is recycled. setOnClickListener replaces the
            // previous listener, so a button never holds more than one.
            helper.btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a registered listener, the tap is only logged.
                    if (getOnItemClickListener() != null) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // it follows moves and removals. It can be NO_POSITION (-1) while a layout
                        // is pending.
                        getOnItemClickListener().onItemClick(RewardListAdapter.this, v, helper.getAdapterPosition());
                    }
                    // The tap is logged even when no listener is registered.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
