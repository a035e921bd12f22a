package com.lansosdk.box;

/**
 * Stand-in for GreenTaskProgressCallback of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GreenTaskProgressCallback {

    public GreenTaskProgressCallback() {
    }

    public GreenTaskProgressCallback(LSOCustomLandScapeRunnable p0) {
    }
}
