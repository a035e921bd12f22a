/*
 * ConnectLayer keeps this list index-aligned with its position, scale and rotation lines by
 * adding, editing and removing the entry at the same index in each, and reads getOpacity as the
 * play head moves.
 */
package com.seldeno.lansongvideoedit.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The opacity key frames of a layer, sorted by time; gives the opacity at any time by linear
 * interpolation between the nearest key frames.
 */
public class LSOpacityLine {

    public static class OpacityValue {
        public long atTimeUs;
        public float opacity;

        public OpacityValue(long atTimeUs, float opacity) {
            this.atTimeUs = atTimeUs;
            this.opacity = opacity;
        }
    }

    private final List<OpacityValue> opacityValueList = new ArrayList<>();

    public List<OpacityValue> getOpacityValueList() {
        return opacityValueList;
    }

    /**
     * Inserts before the first entry whose time is not earlier, so a duplicate time goes ahead of
     * the existing one; the returned index matches the other lines' when all get the same time.
     */
    public int add(long atTimeUs, float opacity) {
        int i = 0;
        while (i < opacityValueList.size() && opacityValueList.get(i).atTimeUs < atTimeUs) i++;
        opacityValueList.add(i, new OpacityValue(atTimeUs, opacity));
        return i;
    }

    public float getOpacity(long atTimeUs) {
        int n = opacityValueList.size();
        // With no key frames the opacity is 0.
        if (n == 0) return 0;
        if (atTimeUs <= opacityValueList.get(0).atTimeUs) return opacityValueList.get(0).opacity;
        for (int i = 1; i < n; i++) {
            OpacityValue a = opacityValueList.get(i - 1);
            OpacityValue b = opacityValueList.get(i);
            if (atTimeUs <= b.atTimeUs) {
                // Example: frames (0, 0) and (1000000, 100) at 250000 give t = 0.25, so 25; equal
                // times take t = 1 instead of dividing by zero.
                float t = b.atTimeUs == a.atTimeUs ? 1f : (float) (atTimeUs - a.atTimeUs) / (b.atTimeUs - a.atTimeUs);
                return a.opacity + (b.opacity - a.opacity) * t;
            }
        }
        // Past the last key frame its opacity holds.
        return opacityValueList.get(n - 1).opacity;
    }
}
