package com.lansosdk.LanSongFilter;

/**
 * Stand-in for s0 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class s0 {

    public s0() {
    }

    public s0(String p0) {
    }
}
