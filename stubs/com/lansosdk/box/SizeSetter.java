package com.lansosdk.box;

/**
 * Stand-in for SizeSetter of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class SizeSetter {

    public static void setViewport(int p0, int p1) {
    }
}
