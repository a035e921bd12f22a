package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for jL of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class jL {

    public static long b(long p0) {
        return 0;
    }

    public static boolean c(String p0) {
        return false;
    }

    public static Bitmap a(Object p0, int p1, int p2) {
        return null;
    }
}
