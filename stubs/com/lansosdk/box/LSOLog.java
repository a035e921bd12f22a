package com.lansosdk.box;

/**
 * Stand-in for LSOLog of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLog {

    public static void d(String p0) {
    }

    public static void e(String p0) {
    }

    public static void e(String p0, Exception p1) {
    }

    public static void w(String p0) {
    }
}
