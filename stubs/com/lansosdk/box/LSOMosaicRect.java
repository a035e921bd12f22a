package com.lansosdk.box;

/**
 * Stand-in for LSOMosaicRect of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOMosaicRect {

    public void setEnable(boolean p0) {
    }

    public void setMosaicRect2(LSORect p0, float p1, float p2) {
    }

    public void setPixelWidth(int p0) {
    }

    public int getPixelWidth() {
        return 0;
    }
}
