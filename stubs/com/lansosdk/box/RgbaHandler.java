package com.lansosdk.box;

import android.os.Looper;
/**
 * Stand-in for RgbaHandler of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class RgbaHandler {

    public void sendEmptyMessage(int p0) {
    }

    public RgbaHandler() {
    }

    public RgbaHandler(LSOCameraLiveLandScapeRunnable p0, Looper p1) {
    }
}
