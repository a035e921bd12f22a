/*
 * Lists cutout templates with three item types: the normal row for type 0 and a shared large ad
 * layout for types 1 and 2. A selected position, starting at 0, is passed to every holder as its
 * mode during bind. Item type 1 is handed to FullSpanUtil on RecyclerView attach and on each
 * holder's window attach.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.CutoutListHolder;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;

import java.util.List;

public class CutoutListAdapter extends BaseRvMultiAdapter<BaseCutoutTemplateEntity, CutoutListHolder> {
    private int selectedPosition = 0;

    public CutoutListAdapter(List<BaseCutoutTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_cutout_list);
        addItemType(1, R.layout.item_cutout_list_big_ad);
        addItemType(2, R.layout.item_cutout_list_big_ad);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows on screen pick it up when they are next bound.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    protected void bindItem(CutoutListHolder helper, BaseCutoutTemplateEntity item) {
        super.bindItem(helper, item);
        // Every row receives the same selected position, whatever its own position is.
        helper.setMode(selectedPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after the base attach handling, with 1 as the item type handed to FullSpanUtil.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(CutoutListHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

}
