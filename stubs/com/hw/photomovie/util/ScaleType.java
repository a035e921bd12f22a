package com.hw.photomovie.util;

/**
 * Stand-in for ScaleType of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum ScaleType {
    FIT_CENTER, CENTER_CROP;
}
