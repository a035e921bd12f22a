package com.lansosdk.box;

/**
 * Stand-in for LSOCompressFeedback of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOCompressFeedback {

    public void runCompress() {
    }

    public void release() {
    }
}
