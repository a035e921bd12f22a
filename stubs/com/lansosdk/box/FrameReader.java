package com.lansosdk.box;

/**
 * Stand-in for FrameReader of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FrameReader {

    public void pause() {
    }

    public void release() {
    }

    public int readFrame(long p0) {
        return 0;
    }

    public void setProgressCallback(ProgressCallback p0) {
    }

    public void start(GlPen p0) {
    }

    public FrameReader() {
    }

    public FrameReader(MediaInfoReader p0, long p1, long p2) {
    }
}
