package com.lansosdk.box;

/**
 * Stand-in for LSOAudio of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAudio {

    public long getCutEndUs() {
        return 0;
    }

    public long getCutStartUs() {
        return 0;
    }

    public long getStartTimeFromPlayer() {
        return 0;
    }

    public void setStartTimeFromPlayer(long p0) {
    }
}
