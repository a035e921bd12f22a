/*
 * Binds frame templates into item_activities_theme_page rows, setting one common border color on
 * each holder before it binds the template. The color is read during each bind, so changing it
 * affects rows only as they are rebound.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.ActivitiesThemePageHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ActivitiesThemePageAdapter extends BaseQuickAdapter<FrameTemplateEntity, ActivitiesThemePageHolder> {

    /**
     * Starts at 0, which is fully transparent in ARGB; it is shared by all rows rather than stored
     * per item.
     */
    private int bgColor;

    public ActivitiesThemePageAdapter(@Nullable List<FrameTemplateEntity> data) {
        super(R.layout.item_activities_theme_page, data);
    }

    @Override
    protected void convert(ActivitiesThemePageHolder helper, FrameTemplateEntity item) {
        helper.setBorderColor(bgColor);
        helper.bindFrameTemplate(item);
    }

    public void setBgColor(@ColorInt int color) {
        bgColor = color;
    }
}
