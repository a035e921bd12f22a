package com.lansosdk.box;

/**
 * Stand-in for LSOMosaicRect of the LanSong video SDK (com.lansosdk, commercial, not served): a
 * mosaic area of a layer with its rectangle, centre, pixel width and on/off state (plain: no
 * drawing).
 */
public class LSOMosaicRect {

    private boolean enable = true;
    private LSORect rect;
    private float centerX;
    private float centerY;
    private int pixelWidth = 10;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setMosaicRect2(LSORect rect, float centerX, float centerY) {
        this.rect = rect;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public void setPixelWidth(float pixelWidth) {
        this.pixelWidth = (int) pixelWidth;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }
}
