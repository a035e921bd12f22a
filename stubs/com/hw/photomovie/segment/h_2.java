package com.hw.photomovie.segment;

/**
 * Stand-in for the transition segment of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as segment.h_2: scales the
 * previous photo and the next one over its duration.
 */
public class h_2 extends k_2 {

    protected final float preScaleFrom;
    protected final float preScaleTo;
    protected final float nextScaleFrom;
    protected final float nextScaleTo;

    public h_2(int duration, float preScaleFrom, float preScaleTo, float nextScaleFrom, float nextScaleTo) {
        super(duration);
        this.preScaleFrom = preScaleFrom;
        this.preScaleTo = preScaleTo;
        this.nextScaleFrom = nextScaleFrom;
        this.nextScaleTo = nextScaleTo;
    }
}
