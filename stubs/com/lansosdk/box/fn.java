package com.lansosdk.box;

import android.graphics.Bitmap;

/**
 * Stand-in for fn of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class fn {

    public int b() {
        return 0;
    }

    public int c() {
        return 0;
    }

    public Bitmap d() {
        return null;
    }

    public void release() {
    }

    public fn() {
    }

    public fn(String p0) {
    }
}
