/*
 * Shows sticker templates in a horizontal list padded at both ends by a blank Space header and
 * footer. Binding runs the base convert first and then hands the entity to holder.bind.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.StickerEditTemplateListHolder;

import java.util.List;

public class StickerEditTemplateListAdapter extends BaseRvAdapter<StickerTemplateEntity, StickerEditTemplateListHolder> {
    public StickerEditTemplateListAdapter(Context mContext, @Nullable List<StickerTemplateEntity> data) {
        super(R.layout.item_sticker_edit_template_list, data);
        // The width comes from the dp12 dimension resource, truncated to an int, and this one
        // LayoutParams object is shared by both spacers.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) mContext.getResources().getDimension(R.dimen.dp12),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Space horizontalHeaderView = new Space(mContext);
        horizontalHeaderView.setLayoutParams(layoutParams);
        // Index -1 appends the spacer, and the horizontal orientation places it beside the items
        // rather than above them.
        addHeaderView(horizontalHeaderView, -1, LinearLayout.HORIZONTAL);

        Space horizontalFooterView = new Space(mContext);
        horizontalFooterView.setLayoutParams(layoutParams);
        addFooterView(horizontalFooterView, -1, LinearLayout.HORIZONTAL);
    }

    @Override
    protected void convert(StickerEditTemplateListHolder holder, StickerTemplateEntity item) {
        super.convert(holder, item);
        holder.bind(item);
    }

}
