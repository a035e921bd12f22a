package com.lansosdk.box;

/**
 * Stand-in for FrameClock of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FrameClock {

    public void start() {
    }

    public void setDurationUs(long p0) {
    }

    public long getCurrentTimeUs() {
        return 0;
    }
}
