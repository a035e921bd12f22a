/*
 * Binds ClipBean items to an icon and a title, and for beans with isEdit false disables the row
 * and dims it: the title turns half-transparent white and the icon's alpha drops to 0.5.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClipAdapter extends BaseQuickAdapter<ClipBean, BaseViewHolder> {

    public ClipAdapter(int layoutResId, @Nullable List<ClipBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClipBean item) {
        ((ImageView) holder.getView(R.id.clip_dialog_img_icon)).setImageResource(item.getIconID());
        holder.setText(R.id.clip_dialog_tv_title, item.getTitleName());
        // Both branches set every state, so recycled rows never keep the look of an earlier item.
        if (item.isEdit) {
            holder.itemView.setEnabled(true);
            holder.setTextColor(R.id.clip_dialog_tv_title, 0xffffffff);
            holder.setAlpha(R.id.clip_dialog_img_icon, 1.0f);
        } else {
            holder.itemView.setEnabled(false);
            // 0x80 alpha is about half opacity, matching the 0.5 icon alpha.
            holder.setTextColor(R.id.clip_dialog_tv_title, 0x80ffffff);
            holder.setAlpha(R.id.clip_dialog_img_icon, 0.5f);
        }
    }
}
