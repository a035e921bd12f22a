package com.hw.photomovie.util;

/**
 * Stand-in for ScaleType of PhotoMovie (com.hw.photomovie, not served).
 */
public enum ScaleType {
    FIT_CENTER, CENTER_CROP
}
