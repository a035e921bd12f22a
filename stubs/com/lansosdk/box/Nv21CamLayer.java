package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for Nv21CamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class Nv21CamLayer extends LSOCamLayer {

    public void setContext(Context p0) {
    }

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public void show() {
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public Nv21CamLayer() {
    }

    public Nv21CamLayer(int p0, int p1, int p2, boolean p3) {
    }
}
