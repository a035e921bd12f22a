// Stand-in for LiteCommon 1.x: BitmapUtil (com.litesuits.common.c, minified to d_2); u(bitmap, w, h)
// is a w x h thumbnail of the bitmap, scaled and centre-cropped.
package com.litesuits.common.c;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public final class d_2 {

    private d_2() {
    }

    public static Bitmap u(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
