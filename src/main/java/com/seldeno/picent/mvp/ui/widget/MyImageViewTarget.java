package com.seldeno.picent.mvp.ui.widget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for list thumbnails: shows the drawable and, for an animated one (a GIF), keeps
 * only its first frame still, so a long list does not animate every cell.
 */
public class MyImageViewTarget extends ImageViewTarget<Drawable> {

    public MyImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).stop();
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource,
            @Nullable Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        if (resource instanceof Animatable) {
            ((Animatable) resource).stop();
        }
    }

    @Override
    public void onStart() {
        // Keep the first frame still; do not start the animatable.
    }
}
