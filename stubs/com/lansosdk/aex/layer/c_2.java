package com.lansosdk.aex.layer;

/**
 * Stand-in for c_2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 u() {
        return INSTANCE;
    }

    public void v(int width, int height) {
    }

    public void a(int width, int height, int dx, int dy) {
    }
}
