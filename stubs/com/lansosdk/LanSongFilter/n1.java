package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for n1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class n1 {

    public n1() {
    }

    public n1(Context p0, String p1) {
    }
}
