/*
 * Image loading supplied by the host; it is serializable so it can travel inside
 * CleanPicCacheModuleConfig as an intent extra.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ICleanImageLoadCallback extends Serializable{
    void loadImageSimple(Context context, ImageView imgView, String url);

    void loadImage(Context buider, ImageView netImageView, String filePath, int y, int x);
}
