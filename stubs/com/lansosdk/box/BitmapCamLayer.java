package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for BitmapCamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class BitmapCamLayer extends LSOCamLayer {

    public void setContext(Context p0) {
    }

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public void setDurationUs(long p0) {
    }

    public void show() {
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public BitmapCamLayer() {
    }

    public BitmapCamLayer(Object p0) {
    }
}
