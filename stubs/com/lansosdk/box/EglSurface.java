package com.lansosdk.box;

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
}
