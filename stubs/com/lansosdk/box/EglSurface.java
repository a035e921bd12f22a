package com.lansosdk.box;

import android.view.Surface;
/**
 * Stand-in for EglSurface of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class EglSurface {

    public void makeCurrent() {
    }

    public void release() {
    }

    public boolean isCreated() {
        return false;
    }

    public void setPresentationTime(long p0) {
    }

    public void swapBuffers() {
    }

    public boolean createWindowSurface() {
        return false;
    }

    public EglSurface() {
    }

    public EglSurface(EglCore p0, Surface p1) {
    }
}
