package com.lansosdk.box;

/**
 * Stand-in for LSOExportType of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public enum LSOExportType {
    TYPE_720P, TYPE_360P, TYPE_480P, TYPE_540P, TYPE_1080P;
}
