package com.hw.photomovie.j;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the movie renderer of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) under its second minified name j.b_2 (used by
 * SortFragment and Discovery2Fragment); the same renderer as render.b.
 */
public class b_2 extends com.hw.photomovie.render.b {

    public b_2(GLSurfaceView surfaceView) {
        super(surfaceView);
    }
}
