package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for SurfaceCamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class SurfaceCamLayer extends LSOCamLayer {

    public void init() {
    }

    public boolean isSurfaceReady() {
        return false;
    }

    public void setContext(Context p0) {
    }

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public void show() {
    }

    public void setSize(int p0, int p1, int p2, int p3) {
    }

    public void resume() {
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public SurfaceCamLayer() {
    }



    public SurfaceCamLayer(int p0, int p1, android.os.Handler p2) {
    }
}
