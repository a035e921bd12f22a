/*
 * Glide callback for the bitmap of a default cutout. On success it hands the bitmap to the view
 * and leaves sizing and placement to CutoutDefaultLayoutListener until the view is laid out.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.seldeno.picent.mvp.ui.widget.WrapperImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CutoutDefaultLoadListener implements RequestListener<Bitmap> {
    final CutoutEditActivity activity;
    final WrapperImageView view;

    CutoutDefaultLoadListener(CutoutEditActivity activity, WrapperImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        view.setOriginBitmap(resource);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutDefaultLayoutListener(this));
        // Returning false lets Glide still deliver the resource to its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // False keeps Glide's normal failure handling, and the view gets no layout listener.
        return false;
    }
}
