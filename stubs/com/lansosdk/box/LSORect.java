package com.lansosdk.box;

/**
 * Stand-in for LSORect of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSORect {

    public int x;

    public int width;

    public int y;

    public int height;

    public LSORect() {
    }

    public LSORect(int p0, int p1, int p2, int p3) {
    }
}
