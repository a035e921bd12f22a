package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for l1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class l1 {

    public l1() {
    }

    public l1(Context p0, String p1) {
    }
}
