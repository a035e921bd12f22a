package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for LSOAsset of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAsset {

    public Object layerSource; /*?type*/

    public boolean isBitmap() {
        return false;
    }

    public Object bitmap; /*?type*/

    public boolean isGif() {
        return false;
    }

    public Object gifSource; /*?type*/

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public LSOAsset() {
    }

    public LSOAsset(Bitmap p0) {
    }

    public LSOAsset(String p0) {
    }

    public LSOAsset(String p0, String p1) {
    }
}
