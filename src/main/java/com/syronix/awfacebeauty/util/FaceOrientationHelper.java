package com.syronix.awfacebeauty.util;

/**
 * Turns a picture rotation in degrees into the face detector's orientation code: 1 upright, 2 at
 * 90, 3 at 180 and 4 at 270 degrees.
 */
public class FaceOrientationHelper {

    public static int convert(int rotation) {
        int normalized = ((rotation % 360) + 360) % 360;
        return normalized / 90 + 1;
    }
}
