/*
 * Binds cutout templates into item_activities_cutout rows and gives each holder one shared border
 * color. setBgColor stores the color and each later bind reads it, so rows already on screen keep
 * their old border until they are bound again.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.ActivitiesCutoutHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ActivitiesCutoutAdapter extends BaseQuickAdapter<CutoutTemplateEntity, ActivitiesCutoutHolder> {

    /**
     * Starts at 0, the fully transparent ARGB color, until setBgColor is called; every bind passes
     * it to the holder unchanged.
     */
    private int bgColor;

    public ActivitiesCutoutAdapter(@Nullable List<CutoutTemplateEntity> data) {
        super(R.layout.item_activities_cutout, data);
    }

    @Override
    protected void convert(ActivitiesCutoutHolder helper, CutoutTemplateEntity item) {
        helper.setBorderColor(bgColor);
        helper.bindCutoutTemplate(item);
    }

    public void setBgColor(@ColorInt int color) {
        bgColor = color;
    }
}
