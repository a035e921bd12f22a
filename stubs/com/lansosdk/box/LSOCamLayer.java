package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for LSOCamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOCamLayer implements ILayerInterface {

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public int sourceHeight;

    public int sourceWidth;

    public void setScaleType(LSOScaleType p0) {
    }

    public void setContext(Context p0) {
    }

    public void setDurationUs(long p0) {
    }

    public void setGreenMattingLevel(int p0) {
    }

    public void setLooping(boolean p0) {
    }

    public LSOGreenMattingType getMattingType() {
        return null;
    }

    public void setSize(int p0, int p1, int p2, int p3) {
    }

    public int layerWidth;

    public int layerHeight;

    public void setMaxDurationUs(long p0) {
    }

    public void resume() {
    }

    public void setGreenMattingType(LSOGreenMattingType p0) {
    }

    public android.graphics.PointF getCenterPositionInView() {
        return new android.graphics.PointF();
    }
}
