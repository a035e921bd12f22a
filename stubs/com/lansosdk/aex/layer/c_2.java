package com.lansosdk.aex.layer;

/**
 * Stand-in for c_2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class c_2 {

    public static Object u() { /*?ret:chain*/
        return null;
    }
}
