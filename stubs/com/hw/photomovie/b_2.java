package com.hw.photomovie;

import android.opengl.GLSurfaceView;
/**
 * Stand-in for b_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class b_2 {

    public b_2() {
    }

    public b_2(GLSurfaceView p0) {
    }

}
