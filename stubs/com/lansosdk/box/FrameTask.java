package com.lansosdk.box;

/**
 * Stand-in for FrameTask of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FrameTask extends java.util.TimerTask {

    public FrameTask() {
    }

    public FrameTask(LSOCameraLiveLandScapeRunnable p0) {
    }

    @Override
    public void run() {
    }
}
