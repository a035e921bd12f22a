/*
 * Binds FilterBean items to a title and an icon, tinting the selection overlay of the single
 * selected row. refreshItem moves the selection and rebinds the old and new rows.
 */
package com.seldeno.lansongvideoedit.adapter;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.FilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * -1 means no row is selected.
     */
    private int selectedPos = -1;
    private int oldPos = -1;

    public FilterAdapter(int layoutResId, @Nullable List<FilterBean> data) {
        super(layoutResId, data);
    }


    /**
     * Rebinds the previous and new selected rows, e.g. selecting 1 then 3 rebinds rows 1 and 3.
     */
    public void refreshItem(int pos) {

        if (this.selectedPos != -1) {
            oldPos = this.selectedPos;
        }
        this.selectedPos = pos;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);

    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean item) {
        holder.setText(R.id.tv_title, item.getTitleName());
        holder.setImageResource(R.id.img_icon, item.getResId());
        if (selectedPos == holder.getPosition()) {
            // 0x99d81b60 has alpha 0x99, about 60% opacity; other rows get fully transparent
            // 0x00000000, so recycled rows lose an old tint.
            holder.setBackgroundColor(R.id.iv_filter_select, 0x99d81b60);
        } else {
            holder.setBackgroundColor(R.id.iv_filter_select,0x00000000);
        }
    }
}
