package com.lansosdk.box;

/**
 * Stand-in for BitmapSegmenter of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class BitmapSegmenter {

    public void release() {
    }

    public void setListener(OnSegmentBitmapListener p0) {
    }

    public void prepare() {
    }

    public void start() {
    }

    public BitmapSegmenter() {
    }

    public BitmapSegmenter(Object p0, String p1) {
    }
}
