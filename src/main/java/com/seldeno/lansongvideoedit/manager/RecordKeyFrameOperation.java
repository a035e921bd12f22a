package com.seldeno.lansongvideoedit.manager;

/**
 * One saved key frame of a clip: its time on the clip and the position, opacity, rotation and
 * scale the clip has there.
 */
public class RecordKeyFrameOperation {

    public long atTimeUs;

    public float x;

    public float y;

    public float opacity;

    public float rotation;

    public float scaleWidth;

    public float scaleHeight;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setAtTimeUs(long atTimeUs) {
        this.atTimeUs = atTimeUs;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
    }
}
