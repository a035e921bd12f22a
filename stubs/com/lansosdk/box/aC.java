package com.lansosdk.box;

/**
 * Stand-in for aC of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class aC {

    public static boolean f(String p0) {
        return false;
    }
}
