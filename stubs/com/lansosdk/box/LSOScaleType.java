package com.lansosdk.box;

/**
 * Stand-in for LSOScaleType of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum LSOScaleType {
    CROP_FILL_COMPOSITION, VIDEO_SCALE_TYPE, NONE, ORIGINAL;
}
