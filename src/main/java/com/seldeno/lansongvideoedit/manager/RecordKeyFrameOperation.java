package com.seldeno.lansongvideoedit.manager;

/**
 * RecordKeyFrameOperation of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class RecordKeyFrameOperation {

    public long atTimeUs;

    public Object x; /*?type*/

    public Object y; /*?type*/

    public Object opacity; /*?type*/

    public Object rotation; /*?type*/

    public int scaleWidth;

    public int scaleHeight;
}
