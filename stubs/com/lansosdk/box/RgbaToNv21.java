package com.lansosdk.box;

/**
 * Stand-in for RgbaToNv21 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class RgbaToNv21 {

    public int getStride() {
        return 0;
    }

    public boolean readPixels(byte[] p0) {
        return false;
    }

    public RgbaToNv21() {
    }

    public RgbaToNv21(int p0, int p1) {
    }
}
