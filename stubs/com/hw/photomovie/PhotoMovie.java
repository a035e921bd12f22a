package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.segment.MovieSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoMovie, the movie class of PhotoMovie (com.hw.photomovie, not served): a photo source and its
 * segments; the movie lasts as long as its segments together.
 */
public class PhotoMovie<T> {

    private final PhotoSource source;
    private final List<MovieSegment> segments = new ArrayList<>();

    public PhotoMovie(PhotoSource source, List segments) {
        this.source = source;
        if (segments != null) {
            for (Object s : segments) {
                if (s instanceof MovieSegment) this.segments.add((MovieSegment) s);
            }
        }
    }

    /** The photo source. */
    public PhotoSource getPhotoSource() {
        return source;
    }

    public List<MovieSegment> getSegments() {
        return segments;
    }

    /** Total duration in milliseconds. */
    public int getDuration() {
        int d = 0;
        for (MovieSegment s : segments) d += s.getDuration();
        return d;
    }
}
