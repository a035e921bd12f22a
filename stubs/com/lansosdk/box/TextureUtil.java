package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for TextureUtil of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class TextureUtil {

    public static void deleteTexture(int p0) {
    }

    public static int loadTexture(Bitmap p0, int p1, boolean p2) {
        return 0;
    }
}
