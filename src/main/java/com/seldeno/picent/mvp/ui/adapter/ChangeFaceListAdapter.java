/*
 * Lists face-change templates with three item types: type 0 uses the normal row, and types 1 and 2
 * share the ad layout. A selected position is kept for callers, but binding does not read it. Item
 * type 1 is passed to FullSpanUtil both when the adapter attaches to the RecyclerView and when
 * each holder attaches to the window.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.ChangeFaceListHolder;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;

import java.util.List;

public class ChangeFaceListAdapter extends BaseRvMultiAdapter<BaseTemplateEntity, ChangeFaceListHolder> {

    /**
     * Starts at 0; it is only stored and returned, and no bind in this adapter reads it.
     */
    private int selectedPosition;

    public ChangeFaceListAdapter(List<BaseTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        // Type values must match what each BaseTemplateEntity reports; types 1 and 2 map to the
        // same layout.
        addItemType(0, R.layout.item_change_face_list);
        addItemType(1, R.layout.item_change_face_list_ad);
        addItemType(2, R.layout.item_change_face_list_ad);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    protected void bindItem(ChangeFaceListHolder helper, BaseTemplateEntity item) {
        super.bindItem(helper, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after the base attach handling; 1 is the item type handed to FullSpanUtil.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(ChangeFaceListHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeated for each holder as it attaches, using the same item type 1.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
