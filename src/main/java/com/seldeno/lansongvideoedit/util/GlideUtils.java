package com.seldeno.lansongvideoedit.util;

import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import android.content.Context;
/**
 * GlideUtils of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class GlideUtils {

    public static void loadImageNoDefault(Context p0, String p1, RoundCornerImageView p2, boolean p3) {
    }

    public static void loadImage(Context p0, String p1, ImageView p2, int p3) {
    }
}
