/*
 * Shows age templates in item_age_change_chooser rows and gives each holder both its own template
 * and the currently selected one. setSelectedTemplate only stores the reference and does not
 * refresh the list, so visible rows keep their state until rebound.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.holder.AgeChangeChooserHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AgeChangeChooserAdapter extends BaseQuickAdapter<EffectsEntity.AgeTemplate, AgeChangeChooserHolder> {

    /**
     * Null until setSelectedTemplate is called; every bind receives this same reference along with
     * the row's own template.
     */
    private EffectsEntity.AgeTemplate selectedTemplate;

    public AgeChangeChooserAdapter(Context context, List<EffectsEntity.AgeTemplate> data) {
        super(R.layout.item_age_change_chooser,data);
    }

    @Override
    protected void convert(AgeChangeChooserHolder holder, EffectsEntity.AgeTemplate item) {
        holder.bindAgeTemplate(item,selectedTemplate);
    }

    public void setSelectedTemplate(EffectsEntity.AgeTemplate template) {
        selectedTemplate = template;
    }
}
