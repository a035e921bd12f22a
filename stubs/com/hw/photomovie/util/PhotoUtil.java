package com.hw.photomovie.util;

import android.graphics.Rect;

/**
 * Stand-in for PhotoUtil, the geometry helper of PhotoMovie (com.hw.photomovie, not served).
 */
public class PhotoUtil {

    /**
     * The centred crop of a srcWidth x srcHeight image that has the aspect ratio of
     * dstWidth x dstHeight (the whole image when a size is 0). The first argument is not used by
     * the callers (always null).
     */
    public static Rect getCroppedRect(Object unused, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return new Rect(0, 0, Math.max(srcWidth, 0), Math.max(srcHeight, 0));
        }
        float srcRatio = srcWidth / (float) srcHeight;
        float dstRatio = dstWidth / (float) dstHeight;
        if (srcRatio > dstRatio) {
            int w = Math.round(srcHeight * dstRatio);
            int left = (srcWidth - w) / 2;
            return new Rect(left, 0, left + w, srcHeight);
        } else {
            int h = Math.round(srcWidth / dstRatio);
            int top = (srcHeight - h) / 2;
            return new Rect(0, top, srcWidth, top + h);
        }
    }
}
