package com.lansosdk.box;

/**
 * Stand-in for au of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class au {

    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }

    public au() {
    }

    public au(String p0) {
    }
}
