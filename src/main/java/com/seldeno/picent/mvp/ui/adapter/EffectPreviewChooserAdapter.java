/*
 * Lists effect templates, each bound by EffectPreviewChooserHolder together with the currently
 * selected template, and pads the list with a blank Space header and footer whose width is the
 * dp15 dimension. Selection is kept only as a reference in this adapter; comparing and
 * highlighting is left to the holder.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.holder.EffectPreviewChooserHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class EffectPreviewChooserAdapter extends BaseQuickAdapter<EffectsEntity.SpecifiedDataBean.EffectTemplateBean, EffectPreviewChooserHolder> {

    /**
     * Null until setSelectedTemplate is called, so no row is shown as selected at first.
     */
    private EffectsEntity.SpecifiedDataBean.EffectTemplateBean selectedTemplate;

    public EffectPreviewChooserAdapter(Context context, List<EffectsEntity.SpecifiedDataBean.EffectTemplateBean> data) {
        super(R.layout.item_effect_preview_chooser, data);
        float dimension = context.getResources().getDimension(R.dimen.dp15);
        // One LayoutParams instance is given to both the header and the footer, so both spaces get
        // the same dp15 width, truncated to whole pixels.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) dimension, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        Space headerSpace = new Space(context);
        headerSpace.setLayoutParams(layoutParams);
        addHeaderView(headerSpace, -1, 0);

        Space footerView = new Space(context);
        footerView.setLayoutParams(layoutParams);
        addFooterView(footerView, -1, 0);
    }

    @Override
    protected void convert(EffectPreviewChooserHolder helper, EffectsEntity.SpecifiedDataBean.EffectTemplateBean item) {
        // Every row receives the same selected template, so the holder decides per row whether it
        // is the selected one.
        helper.bindEffect(item, selectedTemplate);
    }

    /**
     * 设置选中的特效
     * @param selectedTemplate 选中的特效模板
     */
    public void setSelectedTemplate(EffectsEntity.SpecifiedDataBean.EffectTemplateBean selectedTemplate) {
        // Only stores the reference; rows already on screen keep their old look until the caller
        // triggers a rebind.
        this.selectedTemplate = selectedTemplate;
    }
}
