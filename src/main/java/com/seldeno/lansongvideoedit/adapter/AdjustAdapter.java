/*
 * Binds AdjustBean items to a title and an icon, showing the selected icon only for the single
 * selected position. refreshItem moves the selection and rebinds the old and new rows.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.AdjustBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdjustAdapter extends BaseQuickAdapter<AdjustBean, BaseViewHolder> {

    /**
     * -1 means no row is selected.
     */
    private int selectedPos = -1;
    private int oldPos = -1;

    public AdjustAdapter(int layoutResId, @Nullable List<AdjustBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rebinds both the previous and the new row, e.g. selecting 2 then 5 rebinds rows 2 and 5;
     * picking the same row again rebinds it twice.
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
    protected void convert(BaseViewHolder holder, AdjustBean item) {
        holder.setText(R.id.tv_title, item.getTitleName());
        ImageView iv = (ImageView) holder.getView(R.id.img_icon);
        // Only the row whose position matches selectedPos gets the icon from getIconTure.
        if (selectedPos == holder.getPosition()) {
            iv.setImageResource(item.getIconTure());
        }else{
            iv.setImageResource(item.getIconFalse());
        }
    }
}
