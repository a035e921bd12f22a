/*
 * Shows cutout templates and ad entries in one list. The constructor maps each of the two item
 * types to its own row layout. For each row, bindItem picks a holder binding method from the row's
 * view type, after checking that the item is really of the matching entity class.
 */
package com.seldeno.picent.mvp.ui.adapter;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.FlowCutoutListHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 抠图模板列表的Adapter
 */

public class FlowCutoutListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, FlowCutoutListHolder> {


    /**
     * These values must match what each item's getItemType returns, because the base adapter uses
     * that value to choose the layout.
     */
    public static final int TYPE_TEMPLATE = 1;
    public static final int TYPE_TEMPLATE_AD = 2;

    /**
     * The holder type is declared on the class, so every holder this adapter gets is a
     * FlowCutoutListHolder.
     */
    @Override
    protected void convert(FlowCutoutListHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    public FlowCutoutListAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(TYPE_TEMPLATE,R.layout.item_cutout_list_flow);
        addItemType(TYPE_TEMPLATE_AD,R.layout.item_cutout_list_ad_flow);
    }


    protected void bindItem(FlowCutoutListHolder helper,MultiItemEntity item) {
        // The switch reads the holder's view type, which comes from the layout chosen for the row.
        // An item whose class does not match, or any type other than 1 or 2, is left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_TEMPLATE:
                if( item instanceof CutoutTemplateEntity) {
                    helper.bindTemplate((CutoutTemplateEntity) item);
                }
                break;
            case TYPE_TEMPLATE_AD:
                if( item instanceof CutoutTemplateAdEntity) {
                    helper.bindAd((CutoutTemplateAdEntity)item);
                }
                break;
            default:
                break;
        }
    }

}
