package com.hw.photomovie.model;

import android.content.Context;

/**
 * Stand-in for SimplePhotoData, the photo item of PhotoMovie (com.hw.photomovie, not served): a photo loaded from a
 * local path or URL.
 */
public class SimplePhotoData extends PhotoData {

    public SimplePhotoData(Context context, String path, int type) {
        super(path, type);
    }
}
