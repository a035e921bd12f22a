package com.seldeno.lansongvideoedit.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The position key frames of a layer, sorted by time; gives the position at any time by linear
 * interpolation between the nearest key frames.
 */
public class LSCoordinatePointLine {

    /** One key frame: its time and the position at that time. */
    public static class CoordinatePoint {
        public long atTimeUs;
        public float x;
        public float y;

        public CoordinatePoint() {
        }

        public CoordinatePoint(long atTimeUs, float x, float y) {
            this.atTimeUs = atTimeUs;
            this.x = x;
            this.y = y;
        }
    }

    private final List<CoordinatePoint> coordinatePointList = new ArrayList<>();

    public List<CoordinatePoint> getCoordinatePointList() {
        return coordinatePointList;
    }

    /** Adds a key frame at its place in time and returns its index. */
    public int add(long atTimeUs, float x, float y) {
        int i = 0;
        while (i < coordinatePointList.size() && coordinatePointList.get(i).atTimeUs < atTimeUs) i++;
        coordinatePointList.add(i, new CoordinatePoint(atTimeUs, x, y));
        return i;
    }

    /** The interpolated position at a time, or null when there is no key frame. */
    public float[] getPointAt(long atTimeUs) {
        int n = coordinatePointList.size();
        if (n == 0) return null;
        CoordinatePoint first = coordinatePointList.get(0);
        if (atTimeUs <= first.atTimeUs) return new float[]{first.x, first.y};
        for (int i = 1; i < n; i++) {
            CoordinatePoint a = coordinatePointList.get(i - 1);
            CoordinatePoint b = coordinatePointList.get(i);
            if (atTimeUs <= b.atTimeUs) {
                float t = b.atTimeUs == a.atTimeUs ? 1f : (float) (atTimeUs - a.atTimeUs) / (b.atTimeUs - a.atTimeUs);
                return new float[]{a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t};
            }
        }
        CoordinatePoint last = coordinatePointList.get(n - 1);
        return new float[]{last.x, last.y};
    }
}
