package com.lansosdk.box;

/**
 * Stand-in for EglUtils of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class EglUtils {

    public static SizeResult fitSize(int p0, int p1, int p2, int p3) {
        return null;
    }

    public static int alignSize(int p0) {
        return 0;
    }

    public static void sleepMs(int p0) {
    }

    public static void onThreadStart(String p0) {
    }

    public static void onThreadEnd(String p0) {
    }
}
