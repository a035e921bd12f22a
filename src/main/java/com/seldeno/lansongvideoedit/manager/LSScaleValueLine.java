/*
 * Keeps width and height key frames in ascending time order through add. Both getters share one
 * interpolation routine, and a flag picks which of the two values it reads. The list getter
 * returns the live list, so any change made through it must keep the time order.
 */
package com.seldeno.lansongvideoedit.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The size key frames of a layer, sorted by time; gives the width and height at any time by
 * linear interpolation between the nearest key frames.
 */
public class LSScaleValueLine {

    public static class ScaleValue {
        public long atTimeUs;
        public float scaleWidth;
        public float scaleHeight;

        public ScaleValue(long atTimeUs, float scaleWidth, float scaleHeight) {
            this.atTimeUs = atTimeUs;
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
        }
    }

    private final List<ScaleValue> scaleValueList = new ArrayList<>();

    public List<ScaleValue> getScaleValueList() {
        return scaleValueList;
    }

    /**
     * Inserts before the first key frame whose time is not earlier, so a repeated time lands ahead
     * of the existing ones. Returns the index used.
     */
    public int add(long atTimeUs, float scaleWidth, float scaleHeight) {
        int i = 0;
        while (i < scaleValueList.size() && scaleValueList.get(i).atTimeUs < atTimeUs) i++;
        scaleValueList.add(i, new ScaleValue(atTimeUs, scaleWidth, scaleHeight));
        return i;
    }

    public float getScaleWidth(long atTimeUs) {
        return value(atTimeUs, true);
    }

    public float getScaleHeight(long atTimeUs) {
        return value(atTimeUs, false);
    }

    /**
     * Returns 0 when there are no key frames. A time at or before the first key frame takes the
     * first value, and a time past the last takes the last. Otherwise it blends the first key
     * frame at or after the time with the one before it: width 100 at 0 and 200 at 400 give 150 at
     * 200.
     */
    private float value(long atTimeUs, boolean width) {
        int n = scaleValueList.size();
        if (n == 0) return 0;
        ScaleValue first = scaleValueList.get(0);
        if (atTimeUs <= first.atTimeUs) return width ? first.scaleWidth : first.scaleHeight;
        for (int i = 1; i < n; i++) {
            ScaleValue a = scaleValueList.get(i - 1);
            ScaleValue b = scaleValueList.get(i);
            if (atTimeUs <= b.atTimeUs) {
                // With equal times the divisor would be zero, so t is 1 and the later key frame's
                // value is used.
                float t = b.atTimeUs == a.atTimeUs ? 1f : (float) (atTimeUs - a.atTimeUs) / (b.atTimeUs - a.atTimeUs);
                float va = width ? a.scaleWidth : a.scaleHeight;
                float vb = width ? b.scaleWidth : b.scaleHeight;
                return va + (vb - va) * t;
            }
        }
        ScaleValue last = scaleValueList.get(n - 1);
        return width ? last.scaleWidth : last.scaleHeight;
    }
}
