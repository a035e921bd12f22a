package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;

/**
 * One theme in the theme page's horizontal chooser: cover, title and the download, progress, lock and
 * selected markers that ThemePageAdapter shows or hides.
 */
public class ThemePageHolder extends BaseRvHolder<ThemePageEntity> {
    @BindView(R.id.iv_item_theme_page_cover)
    public ImageView coverView;
    @BindView(R.id.tv_item_theme_page_title)
    public TextView titleView;
    @BindView(R.id.iv_item_theme_page_download)
    public ImageView downloadView;
    @BindView(R.id.pb_item_theme_page_progress)
    public ProgressBar progressView;
    @BindView(R.id.iv_item_theme_page_lock)
    public ImageView lockView;
    @BindView(R.id.view_item_theme_page_selected)
    public View selectedView;

    public ThemePageHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Keeps the theme this row shows.
     */
    public void bind(ThemePageEntity entity) {
        item = entity;
        onBindItem(entity);
    }
}
