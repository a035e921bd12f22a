package com.lansosdk.box;

import android.graphics.Bitmap;
/**
 * Stand-in for OnLanSongSDKThumbnailBitmapListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnLanSongSDKThumbnailBitmapListener {

    void onThumbnailBitmap(Bitmap bmp);

    void onCompleted(boolean completed);
}
