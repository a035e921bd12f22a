package com.lansosdk.videoeditor;

/**
 * Stand-in for LanSoEditor of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LanSoEditor {

    public static void initSDK(android.app.Application p0, String p1) {
    }

    public static void setTempFileDir(String p0) {
    }
}
