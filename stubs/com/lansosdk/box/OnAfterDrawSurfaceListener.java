package com.lansosdk.box;

/**
 * Stand-in for OnAfterDrawSurfaceListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnAfterDrawSurfaceListener {

    void runOnGPU(int p0, int p1);
}
