package com.hw.photomovie.f;

import android.content.Context;

/**
 * Stand-in for the photo item of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as f.e_2: a photo loaded from a local
 * path or URL.
 */
public class e_2 extends b {

    public e_2(Context context, String path, int type) {
        super(path, type);
    }
}
