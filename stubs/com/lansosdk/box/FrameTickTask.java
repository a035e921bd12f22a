package com.lansosdk.box;

/**
 * Stand-in for FrameTickTask of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FrameTickTask extends java.util.TimerTask {

    public FrameTickTask() {
    }

    public FrameTickTask(LSOCustomLandScapeRunnable p0) {
    }

    @Override
    public void run() {
    }
}
