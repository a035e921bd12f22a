package com.lansosdk.box;

/**
 * Stand-in for LSOGreenMattingType of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum LSOGreenMattingType {
    GREEN_MATTING, NONE;
}
