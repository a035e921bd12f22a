package com.lansosdk.box;

/**
 * Stand-in for GlState of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GlState {

    public static void setViewport(int p0, int p1) {
    }

    public static void setDefaultState() {
    }

    public static void setup() {
    }
}
