package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for BitmapAsset of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class BitmapAsset {

    public String path;

    public Bitmap getBitmap() {
        return null;
    }
}
