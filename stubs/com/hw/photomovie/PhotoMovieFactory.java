package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.segment.MovieSegment;
import com.hw.photomovie.segment.ScaleSegment;
import com.hw.photomovie.util.ScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoMovieFactory of PhotoMovie (com.hw.photomovie, not served): builds a movie from a photo source with
 * one segment per photo.
 */
public class PhotoMovieFactory {

    /** Segment length per photo in a factory-built movie, in milliseconds. */
    static final int SEGMENT_DURATION_MS = 3000;

    public enum PhotoMovieType {
        HORIZONTAL_TRANS
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource source, PhotoMovieType type) {
        List<MovieSegment> segments = new ArrayList<>();
        int count = source == null ? 0 : source.size();
        for (int i = 0; i < count; i++) {
            segments.add(new ScaleSegment(SEGMENT_DURATION_MS, 1f, 1f, ScaleType.CENTER_CROP));
        }
        return new PhotoMovie(source, segments);
    }
}
