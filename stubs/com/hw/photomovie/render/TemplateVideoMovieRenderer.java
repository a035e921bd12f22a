package com.hw.photomovie.render;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the renderer of PhotoMovie (com.hw.photomovie, not served) over a template video: a
 * GLSurfaceMovieRenderer with the template video's path.
 */
public class TemplateVideoMovieRenderer extends GLSurfaceMovieRenderer {

    protected final String videoPath;

    public TemplateVideoMovieRenderer(GLSurfaceView surfaceView, String videoPath) {
        super(surfaceView);
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
