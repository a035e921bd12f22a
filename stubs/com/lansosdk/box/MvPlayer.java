package com.lansosdk.box;

/**
 * Stand-in for MvPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class MvPlayer {

    public long getDurationUs() {
        return 0;
    }

    public MvPlayer() {
    }

    public MvPlayer(String p0, String p1) {
    }
}
