package com.hw.photomovie.f;

/**
 * Stand-in for the photo item of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) under its second minified name f.b_2 (used by
 * SortFragment and Discovery2Fragment); the same item as f.b.
 */
public class b_2 extends b {

    public b_2(String path, int type) {
        super(path, type);
    }
}
