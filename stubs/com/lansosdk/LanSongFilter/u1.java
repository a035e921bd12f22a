package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for u1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class u1 {

    public u1() {
    }

    public u1(Context p0, String p1) {
    }
}
