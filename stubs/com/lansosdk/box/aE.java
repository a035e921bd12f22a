package com.lansosdk.box;

/**
 * Stand-in for aE of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class aE {

    public boolean prepare() {
        return false;
    }

    public long vDuration;

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public String filePath;

    public aE() {
    }

    public aE(String p0) {
    }
}
