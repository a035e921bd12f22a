package com.hw.photomovie.segment;

/**
 * Stand-in for the transition segment of PhotoMovie (com.hw.photomovie, not served): scales the previous photo
 * and the next one over its duration.
 */
public class ScaleTransitionSegment extends MovieSegment {

    protected final float preScaleFrom;
    protected final float preScaleTo;
    protected final float nextScaleFrom;
    protected final float nextScaleTo;

    public ScaleTransitionSegment(int duration, float preScaleFrom, float preScaleTo, float nextScaleFrom, float nextScaleTo) {
        super(duration);
        this.preScaleFrom = preScaleFrom;
        this.preScaleTo = preScaleTo;
        this.nextScaleFrom = nextScaleFrom;
        this.nextScaleTo = nextScaleTo;
    }
}
