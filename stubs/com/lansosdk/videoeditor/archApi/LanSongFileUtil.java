package com.lansosdk.videoeditor.archApi;

/**
 * Stand-in for LanSongFileUtil of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LanSongFileUtil {

    public static boolean fileExist(String p0) {
        return false;
    }

    public static String getPath() {
        return null;
    }
}
