package com.lansosdk.box;

/**
 * Stand-in for SegmentDecoder of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class SegmentDecoder {

    public void release() {
    }

    public void setListener(OnAddPathListener p0) {
    }

    public void prepare() {
    }

    public void start() {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public SegmentDecoder() {
    }

    public SegmentDecoder(MediaInfoReader p0, long p1, long p2) {
    }
}
