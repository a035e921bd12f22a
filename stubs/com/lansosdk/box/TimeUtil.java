package com.lansosdk.box;

/**
 * Stand-in for TimeUtil of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class TimeUtil {

    public static long currentTimeMs() {
        return 0;
    }

    public static int toEven(int p0) {
        return 0;
    }

    public static void copyBytes(byte[] p0, int p1, byte[] p2, int p3, int p4) {
    }

    public static boolean isImagePath(String p0) {
        return false;
    }

    public static void sleepMs(int p0) {
    }

    public static int currentTimeMillis() {
        return 0;
    }

    public static boolean isBitmapFile(String p0) {
        return false;
    }

    public static int alignSize(int p0) {
        return 0;
    }

    public static void sleep(int p0) {
    }

    public static FloatSize fitSize(int p0, int p1, int p2, int p3) {
        return null;
    }
}
