package com.lansosdk.box;

/**
 * Stand-in for BoxMediaInfo of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class BoxMediaInfo {

    public boolean prepare() {
        return false;
    }

    public boolean hasVideo() {
        return false;
    }
}
