package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for OnSegmentBitmapListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnSegmentBitmapListener {

    void onSegmentBitmap(Bitmap bitmap);
}
