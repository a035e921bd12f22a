package com.hw.photomovie.segment;

/**
 * Stand-in for MovieSegment, the movie segment base of PhotoMovie (com.hw.photomovie, not served): a duration in
 * milliseconds.
 */
public class MovieSegment {

    protected final int duration;

    public MovieSegment(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
