package com.seldeno.lansongvideoedit.manager;

/**
 * LSCoordinatePointLine of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class LSCoordinatePointLine {

    public static class CoordinatePoint {
    }
}
