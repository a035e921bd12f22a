package com.example.wxclear.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Thumbnail of a listed file (picture or video frame) into a list cell.
 */
public class FileThumbLoader {

    public static void loadThumbnail(ImageView imageView, File file) {
        Glide.with(imageView).load(file).centerCrop().into(imageView);
    }
}
