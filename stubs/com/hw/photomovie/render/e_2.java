package com.hw.photomovie.render;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the renderer of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as render.e_2: a render.b over a template
 * video.
 */
public class e_2 extends b {

    protected final String videoPath;

    public e_2(GLSurfaceView surfaceView, String videoPath) {
        super(surfaceView);
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
