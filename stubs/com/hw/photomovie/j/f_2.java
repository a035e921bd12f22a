package com.hw.photomovie.j;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the template-video renderer of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) under its second minified name j.f_2;
 * the same renderer as render.e_2.
 */
public class f_2 extends b_2 {

    protected final String videoPath;

    public f_2(GLSurfaceView surfaceView, String videoPath) {
        super(surfaceView);
        this.videoPath = videoPath;
    }
}
