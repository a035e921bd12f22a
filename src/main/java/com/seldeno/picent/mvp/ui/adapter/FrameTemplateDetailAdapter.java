/*
 * Maps template content items (view type 0) and ad items (view type 1) to their layouts and leaves
 * all binding to the base adapter and FrameTemplateDetailHolder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.FrameTemplateDetailHolder;

import java.util.List;

public class FrameTemplateDetailAdapter extends BaseRvMultiAdapter<BaseFrameTemplateEntity, FrameTemplateDetailHolder> {
    public FrameTemplateDetailAdapter(@Nullable List<BaseFrameTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_frame_template_detail_content);
        addItemType(1, R.layout.item_frame_template_detail_ad);
    }
}
