package com.lansosdk.box;

/**
 * Stand-in for ResumeTask of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class ResumeTask implements Runnable {

    public ResumeTask() {
    }

    public ResumeTask(LSOCameraLiveLandScapeRunnable p0) {
    }

    @Override
    public void run() {
    }
}
