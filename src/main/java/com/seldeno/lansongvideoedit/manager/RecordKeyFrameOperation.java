package com.seldeno.lansongvideoedit.manager;

/**
 * RecordKeyFrameOperation of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class RecordKeyFrameOperation {

    public long atTimeUs;

    public Object x; /*?type*/

    public Object y; /*?type*/

    public Object opacity; /*?type*/

    public Object rotation; /*?type*/

    public int scaleWidth;

    public int scaleHeight;

    public void setX(float p0) {
    }

    public void setY(float p0) {
    }

    public void setAtTimeUs(long p0) {
    }
}
