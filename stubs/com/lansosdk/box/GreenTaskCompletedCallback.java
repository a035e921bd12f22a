package com.lansosdk.box;

/**
 * Stand-in for GreenTaskCompletedCallback of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GreenTaskCompletedCallback {

    public GreenTaskCompletedCallback() {
    }

    public GreenTaskCompletedCallback(LSOCustomLandScapeRunnable p0, OnAddPathListener p1) {
    }
}
