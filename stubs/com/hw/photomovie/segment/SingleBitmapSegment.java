package com.hw.photomovie.segment;

import android.graphics.RectF;

/**
 * Stand-in for SingleBitmapSegment, the photo segment of PhotoMovie (com.hw.photomovie, not served): a segment that
 * shows a photo, optionally inside a given rectangle.
 */
public class SingleBitmapSegment extends MovieSegment {

    public RectF showRect;

    public SingleBitmapSegment(int duration) {
        super(duration);
    }

    /** Sets the rectangle the photo is shown in. */
    public void setShowRect(RectF rect) {
        this.showRect = rect;
    }
}
