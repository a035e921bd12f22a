package com.hw.photomovie.render;

/**
 * Stand-in for the off-screen renderer of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as render.f_2: a render.b over
 * a template video, used for recording.
 */
public class f_2 extends b {

    protected final String videoPath;

    public f_2(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
