/*
 * Shows morning greeting photos in item_morning_greet_list rows. Taps on three optional buttons
 * (share to friends, share to moments, download) go to the single item-click listener, which tells
 * them apart by the clicked view. Each tap is also reported to Sensors Data auto-tracking.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.ui.holder.MorningGreetListHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MorningGreetListAdapter extends BaseQuickAdapter<MorningGreetingEntity.GreetingPhotoListBean, MorningGreetListHolder> {

    public MorningGreetListAdapter(List<MorningGreetingEntity.GreetingPhotoListBean> data) {
        super(R.layout.item_morning_greet_list, data);
    }

    @Override
    protected void convert(MorningGreetListHolder helper, MorningGreetingEntity.GreetingPhotoListBean item) {
        helper.showPhoto(item);

        // Each button is wired only when the holder found it, so a layout without that button does
        // not throw. Listeners are set again on every bind, replacing the ones left from the row's
        // previous item.
        if (helper.tv_share_friends != null) {
            helper.tv_share_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is read at click time, so a recycled or moved row reports its
                    // current index. It can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed.
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(MorningGreetListAdapter.this, v, helper.getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (helper.tv_share_moment != null) {
            helper.tv_share_moment.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(MorningGreetListAdapter.this, v, helper.getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (helper.tv_download != null) {
            helper.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(MorningGreetListAdapter.this, v, helper.getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
