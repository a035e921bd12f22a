package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for i1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class i1 {

    public i1() {
    }

    public i1(Context p0, String p1) {
    }
}
