/*
 * Binds frame list rows (type 0) and two ad row types (1 and 2) that share one ad layout. The
 * adapter keeps one selected position, default 0, and after base binding hands it to every bound
 * holder through setViewType. FullSpanUtil receives only type 1, in both attach callbacks.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.FrameListHolder;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;

import java.util.List;

public class FrameListAdapter extends BaseRvMultiAdapter<BaseFrameTemplateEntity, FrameListHolder> {
    /**
     * Stored only; rows already bound keep the previous value until they are bound again.
     */
    private int selectedPosition = 0;

    public FrameListAdapter(List<BaseFrameTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_frame_list);
        addItemType(1, R.layout.item_frame_list_ad);
        // Types 1 and 2 inflate the same layout but stay separate types, so only type 1 is passed
        // to FullSpanUtil below.
        addItemType(2, R.layout.item_frame_list_ad);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onViewAttachedToWindow(FrameListHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    protected void bindItem(FrameListHolder holder, BaseFrameTemplateEntity item) {
        super.bindItem(holder, item);
        // Every holder gets the adapter-wide selected position, not its own position, after the
        // base binding has run.
        holder.setViewType(selectedPosition);
    }
}
