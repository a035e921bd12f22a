package com.lansosdk.box;

/**
 * Stand-in for LSODataFormatType of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum LSODataFormatType {
    NV21, NV12, YUV420P, RGBA;
}
