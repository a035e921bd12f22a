package com.lansosdk.box;

/**
 * Stand-in for LSOAudioRecorder of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAudioRecorder {

    public boolean isRecording() {
        return false;
    }

    public void stop() {
    }

    public void release() {
    }

    public void start() {
    }
}
