package com.hw.photomovie.util;

import android.graphics.Rect;
/**
 * Stand-in for f of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class f {

    public static Rect a(Object p0, int p1, int p2, int p3, int p4) {
        return null;
    }
}
