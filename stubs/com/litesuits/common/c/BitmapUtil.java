// Stand-in for LiteCommon 1.x: BitmapUtil (in the app's minified package com.litesuits.common.c);
// u(bitmap, w, h) is a w x h thumbnail of the bitmap, scaled and centre-cropped.
package com.litesuits.common.c;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap u(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
