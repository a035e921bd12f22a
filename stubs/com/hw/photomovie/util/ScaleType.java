package com.hw.photomovie.util;

/**
 * Stand-in for ScaleType of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names).
 */
public enum ScaleType {
    FIT_CENTER, CENTER_CROP
}
