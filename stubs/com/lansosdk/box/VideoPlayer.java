package com.lansosdk.box;

/**
 * Stand-in for VideoPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class VideoPlayer {

    public boolean prepare() {
        return false;
    }

    public long getDurationUs() {
        return 0;
    }

    public VideoPlayer() {
    }

    public VideoPlayer(String p0) {
    }
}
