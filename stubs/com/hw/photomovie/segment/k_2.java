package com.hw.photomovie.segment;

/**
 * Stand-in for the movie segment base of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names), known here as segment.k_2: a duration in
 * milliseconds.
 */
public class k_2 {

    protected final int duration;

    public k_2(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
