package com.hw.photomovie.f;

/**
 * Stand-in for the photo item of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names), known here as f.b: one photo by path or URL.
 */
public class b {

    protected final String path;
    protected final int type;

    public b(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** The photo's path or URL. */
    public String f() {
        return path;
    }
}
