package com.hw.photomovie.segment;

import com.hw.photomovie.util.ScaleType;

/**
 * Stand-in for ScaleSegment, the scaling photo segment of PhotoMovie (com.hw.photomovie, not served): scales the
 * photo from one factor to another over its duration.
 */
public class ScaleSegment extends SingleBitmapSegment {

    protected final float scaleFrom;
    protected final float scaleTo;
    protected final ScaleType scaleType;

    public ScaleSegment(int duration, float scaleFrom, float scaleTo, ScaleType scaleType) {
        super(duration);
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
        this.scaleType = scaleType;
    }
}
