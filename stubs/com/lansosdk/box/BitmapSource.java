package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for BitmapSource of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class BitmapSource {

    public BitmapSource() {
    }

    public BitmapSource(Bitmap p0, boolean p1) {
    }
}
