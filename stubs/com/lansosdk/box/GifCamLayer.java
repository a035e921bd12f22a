package com.lansosdk.box;

/**
 * Stand-in for GifCamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GifCamLayer extends LSOCamLayer {

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public int sourceHeight;

    public int sourceWidth;

    public void setScaleType(LSOScaleType p0) {
    }

    public void setDurationUs(long p0) {
    }

    public void setLooping(boolean p0) {
    }

    public void show() {
    }

    public GifCamLayer() {
    }

    public GifCamLayer(Object p0) {
    }
}
