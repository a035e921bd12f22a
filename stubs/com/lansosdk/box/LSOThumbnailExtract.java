package com.lansosdk.box;

/**
 * Stand-in for LSOThumbnailExtract of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOThumbnailExtract {

    public void start() {
    }

    public void setOnLanSongSDKThumbnailBitmapListener(OnLanSongSDKThumbnailBitmapListener p0) {
    }

    public LSOThumbnailExtract() {
    }

    public LSOThumbnailExtract(String p0, int p1) {
    }
}
