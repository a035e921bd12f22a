package com.hw.photomovie.render;

/**
 * Stand-in for the off-screen renderer of PhotoMovie (com.hw.photomovie, not served) over a template video, used for
 * recording: a GLSurfaceMovieRenderer without a surface, with the template video's path.
 */
public class OffscreenTemplateVideoMovieRenderer extends GLSurfaceMovieRenderer {

    protected final String videoPath;

    public OffscreenTemplateVideoMovieRenderer(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
