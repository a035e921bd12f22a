package com.lansosdk.box;

/**
 * Stand-in for FrameRateConfig of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FrameRateConfig {

    public static int frameRate;
}
