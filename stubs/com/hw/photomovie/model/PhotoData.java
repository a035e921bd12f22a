package com.hw.photomovie.model;

/**
 * Stand-in for PhotoData, the photo item of PhotoMovie (com.hw.photomovie, not served): one photo by path or URL.
 */
public class PhotoData {

    protected final String path;
    protected final int type;

    public PhotoData(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** The photo's path or URL. */
    public String getUri() {
        return path;
    }
}
