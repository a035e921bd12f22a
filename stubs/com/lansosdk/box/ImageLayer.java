package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for ImageLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class ImageLayer extends LSOLayer {

    public void setCompAndSurfaceSize(int p0, int p1, int p2, int p3) {
    }

    public void prepareLayer() {
    }

    public void setDisplayDurationUs(long p0) {
    }

    public void setStartTimeUs(int p0) {
    }

    public void setEndTimeUs(long p0) {
    }

    public void startLayer() {
    }

    public void setStartTimeOfComp(int p0) {
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public ImageLayer() {
    }

    public ImageLayer(Object p0, int p1, Context p2) {
    }
}
