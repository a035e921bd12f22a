package com.example.wxclear.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (a "file://" url) into a tile at the given size.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url, Context context, int width, int height) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).override(width, height).centerCrop().into(imageView);
    }
}
