/*
 * Image loader for the cleaning feature that passes each path straight to Glide for the given
 * view.
 */
package com.seldeno.picent.app.other;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.feature.piccache.ICleanImageLoadCallback;

public class CleanImageLoadCallbackImpl implements ICleanImageLoadCallback {

    @Override
    public void loadImage(Context context, ImageView imageView, String imgPath, int showWidth, int showHeight) {
        // showWidth and showHeight are unused here, so both methods do exactly the same load.
        Glide.with(context).load(imgPath).into(imageView);
    }

    @Override
    public void loadImageSimple(Context context, ImageView imageView, String imgPath) {
        Glide.with(context).load(imgPath).into(imageView);
    }

}
