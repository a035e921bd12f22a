package com.lansosdk.box;

import android.view.Surface;
/**
 * Stand-in for EglWindowSurface of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class EglWindowSurface {

    public void makeCurrent() {
    }

    public boolean isCreated() {
        return false;
    }

    public void release() {
    }

    public void setPresentationTime(long p0) {
    }

    public void swapBuffers() {
    }

    public EglWindowSurface() {
    }

    public EglWindowSurface(EglCore p0, Surface p1, boolean p2) {
    }
}
