package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for j1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class j1 {

    public j1() {
    }

    public j1(Context p0, String p1) {
    }
}
