package com.lansosdk.LanSongFilter;

import android.content.Context;
/**
 * Stand-in for s1 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class s1 {

    public s1() {
    }

    public s1(Context p0, String p1) {
    }
}
