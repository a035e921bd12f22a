/*
 * Lists cutout templates for the editor on top of the event-bus-backed base adapter, with an empty
 * fixed-width footer after the last row. Each bind runs the base bind path and then the holder's
 * onBindItem. addDefaultBackgroundItem places a blank template titled as a custom background at
 * the front of the list.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.CutoutEditTemplateListHolder;

import java.util.List;

public class CutoutEditTemplateListAdapter extends BaseRvAdapter<CutoutTemplateEntity, CutoutEditTemplateListHolder> {

    public CutoutEditTemplateListAdapter(Context context, @Nullable List<CutoutTemplateEntity> data) {
        super(R.layout.item_cutout_edit_template_list, data);

        // Footer width is the dp12 dimension in pixels; -1 appends it and 0 is horizontal
        // orientation.
        ConstraintLayout.LayoutParams footerLayoutParams = new ConstraintLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp12), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        Space footer = new Space(context);
        footer.setLayoutParams(footerLayoutParams);
        addFooterView(footer, -1, 0);

    }

    @Override
    protected void convert(final CutoutEditTemplateListHolder helper, final CutoutTemplateEntity item) {
        // The base convert runs bindItem and holder.bind first, so onBindItem always runs last.
        super.convert(helper, item);
        helper.onBindItem(item);
    }

    public void addDefaultBackgroundItem() {
        CutoutTemplateEntity firstData = new CutoutTemplateEntity();
        firstData.setTitle("自定义背景");
        // Each call inserts another entry at index 0 and shifts every existing item down by one;
        // nothing checks whether one is already there.
        mData.add(0, firstData);
        notifyItemInserted(0);
    }
}
