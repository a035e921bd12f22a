package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the video editor module through Glide, written from its callers in
 * com.seldeno.lansongvideoedit.
 */
public class GlideUtils {

    /** Loads url with no placeholder; skipMemoryCache leaves it out of the memory cache. */
    public static void loadImageNoDefault(Context context, String url, ImageView view, boolean skipMemoryCache) {
        if (view == null) return;
        Glide.with(context).load(url).skipMemoryCache(skipMemoryCache).into(view);
    }

    /** Loads url with the given placeholder and error image. */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (view == null) return;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
