/*
 * Glide listener for a dynamic-template cutout bitmap, carrying the template data whose cutout
 * list later decides the view's position. On success it stores the bitmap in the view and
 * registers a CutoutDynamicLayoutListener, which does the remaining work once the view has a size.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.ui.widget.WrapperImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CutoutDynamicLoadListener implements RequestListener<Bitmap> {
    final CutoutEditActivity activity;
    final WrapperImageView view;
    /**
     * CutoutDynamicLayoutListener reads this for getCutoutImage, but only when the activity's
     * zipEntity is non-null.
     */
    final CutoutDynamicTemplateZipEntity.TemplateData data;

    CutoutDynamicLoadListener(CutoutEditActivity activity, WrapperImageView view, CutoutDynamicTemplateZipEntity.TemplateData data) {
        this.activity = activity;
        this.view = view;
        this.data = data;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        view.setOriginBitmap(resource);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutDynamicLayoutListener(this));
        // False lets Glide go on to deliver the bitmap to its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
