/*
 * Lists face-swap templates in two row kinds, normal templates and ad rows. Each kind is
 * registered with its own layout, and the base multi-type adapter picks the layout from each
 * entity's item type.
 */
package com.welbetro.album.ui.adapter;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.holder.ChangeFaceListHolder;

import java.util.List;

public class CreationChangeFaceTemplateAdapter extends BaseRvMultiAdapter<BaseTemplateEntity, ChangeFaceListHolder> {
    public CreationChangeFaceTemplateAdapter(List<BaseTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        // Type 0 maps to the normal template row and type 1 to the ad row.
        addItemType(0, R.layout.item_change_face_list);
        addItemType(1, R.layout.item_change_face_list_ad);
    }
}
