/*
 * Keeps the key frames in ascending time order through add; getRotation relies on that order to
 * blend the two key frames around a time. The list getter hands out the live list, so changes made
 * through it must keep the order.
 */
package com.seldeno.lansongvideoedit.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rotation key frames of a layer, sorted by time; gives the rotation at any time by linear
 * interpolation between the nearest key frames.
 */
public class LSRotationLine {

    public static class RotationValue {
        public long atTimeUs;
        public float rotation;

        public RotationValue(long atTimeUs, float rotation) {
            this.atTimeUs = atTimeUs;
            this.rotation = rotation;
        }
    }

    private final List<RotationValue> rotationValueList = new ArrayList<>();

    public List<RotationValue> getRotationValueList() {
        return rotationValueList;
    }

    /**
     * Inserts before the first key frame whose time is not earlier, so a repeated time goes ahead
     * of the existing ones. It returns the slot used; for example, with times 0 and 500, adding
     * 500 returns 1.
     */
    public int add(long atTimeUs, float rotation) {
        int i = 0;
        while (i < rotationValueList.size() && rotationValueList.get(i).atTimeUs < atTimeUs) i++;
        rotationValueList.add(i, new RotationValue(atTimeUs, rotation));
        return i;
    }

    /**
     * An empty line gives 0. A time outside the key frames gives the nearest end's rotation.
     * Otherwise the value is blended between neighbours: 0° at 0 and 90° at 1000 give 22.5° at
     * 250.
     */
    public float getRotation(long atTimeUs) {
        int n = rotationValueList.size();
        if (n == 0) return 0;
        if (atTimeUs <= rotationValueList.get(0).atTimeUs) return rotationValueList.get(0).rotation;
        for (int i = 1; i < n; i++) {
            RotationValue a = rotationValueList.get(i - 1);
            RotationValue b = rotationValueList.get(i);
            if (atTimeUs <= b.atTimeUs) {
                // Two key frames at the same time would divide by zero, so t is 1 and the later
                // one wins.
                float t = b.atTimeUs == a.atTimeUs ? 1f : (float) (atTimeUs - a.atTimeUs) / (b.atTimeUs - a.atTimeUs);
                return a.rotation + (b.rotation - a.rotation) * t;
            }
        }
        return rotationValueList.get(n - 1).rotation;
    }
}
