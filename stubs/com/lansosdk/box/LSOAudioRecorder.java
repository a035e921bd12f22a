package com.lansosdk.box;

/**
 * Stand-in for LSOAudioRecorder of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAudioRecorder {

    public boolean isRecording() {
        return false;
    }

    /** Stops recording and returns the recorded file ("" here: nothing is recorded). */
    public String stop() {
        return "";
    }

    public void release() {
    }

    public void start() {
    }
}
