/*
 * Glide listener for a template cutout bitmap, carrying the template data used for positioning. On
 * success it puts the bitmap into the view and registers a CutoutTemplateLayoutListener, so sizing
 * and placement wait for layout.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.ui.widget.WrapperImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CutoutTemplateLoadListener implements RequestListener<Bitmap> {
    final CutoutEditActivity activity;
    final WrapperImageView view;
    /**
     * Supplies photoX, photoY and getCutoutImage to the layout step when the activity has a
     * zipEntity.
     */
    final CutoutTemplateZipEntity.TemplateData data;

    CutoutTemplateLoadListener(CutoutEditActivity activity, WrapperImageView view, CutoutTemplateZipEntity.TemplateData data) {
        this.activity = activity;
        this.view = view;
        this.data = data;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        view.setOriginBitmap(resource);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutTemplateLayoutListener(this));
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // False leaves failure handling to Glide, and no layout listener is added.
        return false;
    }
}
