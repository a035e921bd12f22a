package com.lansosdk.box;

/**
 * Stand-in for PauseTask of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class PauseTask implements Runnable {

    public PauseTask() {
    }

    public PauseTask(LSOCameraLiveLandScapeRunnable p0) {
    }

    @Override
    public void run() {
    }
}
