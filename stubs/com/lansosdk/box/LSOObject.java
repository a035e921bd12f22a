package com.lansosdk.box;

/**
 * Stand-in for LSOObject of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOObject {

    public void setTag(long p0) {
    }

    public void release() {
    }
}
