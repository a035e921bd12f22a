package com.lansosdk.LanSongFilter;

/**
 * Stand-in for Rotation of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum Rotation {
    ROTATION_90, ROTATION_180, ROTATION_270, NORMAL;
}
