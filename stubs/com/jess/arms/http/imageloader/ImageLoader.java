// Stand-in for MVPArms (me.jessyan:arms, not served): the framework's image loader; it hands each request to
// its strategy (the default one loads with Glide).
package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ImageLoader {
    @Nullable
    private BaseImageLoaderStrategy mStrategy;

    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    public <T extends ImageConfig> void loadImage(Context context, T config) {
        if (mStrategy != null) {
            mStrategy.loadImage(context, config);
        }
    }

    public <T extends ImageConfig> void clear(Context context, T config) {
        if (mStrategy != null) {
            mStrategy.clear(context, config);
        }
    }

}
