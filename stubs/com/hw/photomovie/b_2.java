package com.hw.photomovie;

import java.util.List;

/**
 * Stand-in for the movie class of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) under its second minified name b_2 (used by
 * SortFragment and Discovery2Fragment); the same movie as b.
 */
public class b_2<T> extends b<T> {

    public b_2(com.hw.photomovie.f.d_2 source, List segments) {
        super(source, segments);
    }
}
