package com.seldeno.lansongvideoedit.manager;

/**
 * LSCoordinatePointLine of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class LSCoordinatePointLine {

    /** One key frame: its time and the position at that time. */
    public static class CoordinatePoint {
        public long atTimeUs;
        public float x;
        public float y;
    }

    private final java.util.List<CoordinatePoint> coordinatePointList = new java.util.ArrayList<>();

    public java.util.List<CoordinatePoint> getCoordinatePointList() {
        return coordinatePointList;
    }
}
