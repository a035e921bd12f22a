package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for q1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class q1 {

    public q1() {
    }

    public q1(Context p0, String p1) {
    }
}
