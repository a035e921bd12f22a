package com.hw.photomovie.segment;

import android.graphics.RectF;

/**
 * Stand-in for the photo segment of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as segment.e_2: a segment that shows
 * a photo, optionally inside a given rectangle.
 */
public class e_2 extends k_2 {

    public RectF showRect;

    public e_2(int duration) {
        super(duration);
    }

    /** Sets the rectangle the photo is shown in. */
    public void J(RectF rect) {
        this.showRect = rect;
    }
}
