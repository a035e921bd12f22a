/*
 * Binds recommended images into item_activities_gallery rows and sets each row's border from a
 * single stored color. setBgColor does not notify the list, so the new color reaches a row only
 * when that row is next bound.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.ui.holder.ActivitiesGalleryHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ActivitiesGalleryAdapter extends BaseQuickAdapter<RecommendImageEntity, ActivitiesGalleryHolder> {

    /**
     * Stays 0, a fully transparent ARGB value, until setBgColor runs; it is read again on every
     * bind.
     */
    private int bgColor;

    public ActivitiesGalleryAdapter(@Nullable List<RecommendImageEntity> data) {
        super(R.layout.item_activities_gallery, data);
    }

    @Override
    protected void convert(ActivitiesGalleryHolder helper, RecommendImageEntity item) {
        helper.setBorderColor(bgColor);
        helper.bindRecommendImage(item);
    }

    public void setBgColor(@ColorInt int color) {
        bgColor = color;
    }
}
