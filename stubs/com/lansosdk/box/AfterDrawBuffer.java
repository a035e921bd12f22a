package com.lansosdk.box;

/**
 * Stand-in for AfterDrawBuffer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class AfterDrawBuffer {

    public void release() {
    }

    public void begin() {
    }

    public void end() {
    }

    public void bind() {
    }

    public void unbind() {
    }

    public AfterDrawBuffer() {
    }

    public AfterDrawBuffer(int p0, int p1, int p2, int p3) {
    }
}
