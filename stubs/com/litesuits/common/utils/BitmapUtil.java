// Stand-in for LiteCommon 1.x: BitmapUtil (com.litesuits.common.utils); extractThumbnail(bitmap, w, h)
// is a w x h thumbnail of the bitmap, scaled and centre-cropped.
package com.litesuits.common.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
