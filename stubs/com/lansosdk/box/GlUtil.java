package com.lansosdk.box;

/**
 * Stand-in for GlUtil of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GlUtil {

    public static void setSize(int p0, int p1) {
    }

    public static void setParam(int p0, float p1) {
    }

    public static void clear(int p0) {
    }

    public static void clearColor(float p0, float p1, float p2, float p3) {
    }
}
