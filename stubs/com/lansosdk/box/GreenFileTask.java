package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for GreenFileTask of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GreenFileTask {

    public void start() {
    }

    public GreenFileTask() {
    }

    public GreenFileTask(Context p0, MediaInfoReader p1) {
    }

    public void setStartListener(GreenStartListener p0) {
    }

    public void setEndListener(GreenEndListener p0) {
    }

    public void setProgressCallback(GreenTaskProgressCallback p0) {
    }

    public void setCompletedCallback(GreenTaskCompletedCallback p0) {
    }
}
