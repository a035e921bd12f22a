package com.hw.photomovie.j;

import android.opengl.GLSurfaceView;
/**
 * Stand-in for f_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class f_2 {

    public f_2() {
    }

    public f_2(String p0) {
    }

    public f_2(GLSurfaceView p0, String p1) {
    }

    public void g() {
    }
}
