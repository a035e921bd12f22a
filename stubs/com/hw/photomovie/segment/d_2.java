package com.hw.photomovie.segment;

import com.hw.photomovie.util.ScaleType;

/**
 * Stand-in for the scaling photo segment of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as segment.d_2: scales the
 * photo from one factor to another over its duration.
 */
public class d_2 extends e_2 {

    protected final float scaleFrom;
    protected final float scaleTo;
    protected final ScaleType scaleType;

    public d_2(int duration, float scaleFrom, float scaleTo, ScaleType scaleType) {
        super(duration);
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
        this.scaleType = scaleType;
    }
}
