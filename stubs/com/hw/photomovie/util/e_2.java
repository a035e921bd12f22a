package com.hw.photomovie.util;

import android.opengl.GLSurfaceView;
import android.graphics.RectF;
import android.app.Activity;
import android.content.Context;
/**
 * Stand-in for e_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class e_2 {

    public e_2() {
    }

    public e_2(GLSurfaceView p0, String p1) {
    }

    public e_2(Context p0, String p1, int p2) {
    }

    public void J(RectF p0) {
    }

    public static void d(String p0, String p1) {
    }

    public static void c(String p0, String p1) {
    }
}
