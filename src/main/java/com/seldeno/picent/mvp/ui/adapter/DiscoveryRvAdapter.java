/*
 * Shows a discovery feed in which header rows (type 1) carry a date and image rows (type 2) carry
 * a recommended image. convert binds image rows through RecommendImageHolder and sends image taps
 * to the listener set with setOnImageClickListener. Header rows fill a date label: a fixed label
 * for yesterday, otherwise a pattern from DateTimeUtils.formatByYear. Both attach callbacks pass
 * header type 1 to FullSpanUtil.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.RecommendHeaderEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.ui.holder.RecommendImageHolder;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DiscoveryRvAdapter extends BaseMultiItemQuickAdapter<com.seldeno.picent.mvp.model.entity.IMultiItemEntity, RecommendImageHolder> {

    /**
     * Null until setOnImageClickListener is called; taps are then only tracked.
     */
    private ItemClickListener<RecommendImageEntity> imageClickListener;
    /**
     * Points at the date label of the header row bound most recently; setHeaderDate writes to it,
     * so it must be looked up before that call.
     */
    private TextView dateView;

    public DiscoveryRvAdapter(List<IMultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_discovery_header);
        addItemType(2, R.layout.item_discovery_image);
    }

    /**
     * Requires dateView to have been assigned from the same header row in convert.
     */
    private void setHeaderDate(RecommendHeaderEntity headerEntity) {
        long timestamp = headerEntity.getTimestamp();

        // formatByYear gets two patterns, one without and one with the year; DateTimeUtils decides
        // which one applies to the timestamp.
        if (DateTimeUtils.isYesterday2(timestamp)) {
            dateView.setText("昨日");
        } else {
            dateView.setText(DateTimeUtils.formatByYear(timestamp, "MM月dd日", "yyyy年MM月dd日"));
        }
    }

    @Override
    protected void convert(@NonNull RecommendImageHolder helper, com.seldeno.picent.mvp.model.entity.IMultiItemEntity item) {
        switch (item.getItemType()) {
            case 2:
                if (!(item instanceof RecommendImageEntity)) {
                    break;
                }
                // The cast relies on the instanceof check above, and the position is read at click
                // time so it follows later moves of the row.
                helper.ivDiscoveryImage.setOnClickListener(v -> {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(helper.getAdapterPosition(), (RecommendImageEntity) item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Unlike the click handler, the holder receives the position as it stands at bind
                // time.
                helper.bind(((RecommendImageEntity) item), helper.getAdapterPosition());
                break;
            case 1:
                // The lookup happens before the type check, so dateView is updated even when a
                // type-1 item is not a RecommendHeaderEntity and no date gets written.
                dateView = helper.itemView.findViewById(R.id.tv_discovery_date);
                if (!(item instanceof RecommendHeaderEntity)) {
                    break;
                }
                setHeaderDate(((RecommendHeaderEntity) item));
                break;

        }
    }

    @Override
    public void onViewAttachedToWindow(RecommendImageHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Type 1 is the header type registered in the constructor.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    /**
     * Passing null stops image taps from reaching any listener; tracking still runs.
     */
    public void setOnImageClickListener(ItemClickListener<RecommendImageEntity> listener) {
        this.imageClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }
}
