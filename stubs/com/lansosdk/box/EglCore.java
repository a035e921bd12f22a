package com.lansosdk.box;

/**
 * Stand-in for EglCore of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class EglCore {

    public void release() {
    }

    public EglCore() {
    }

    public EglCore(int p0) {
    }
}
