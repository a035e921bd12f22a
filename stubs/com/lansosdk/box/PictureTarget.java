package com.lansosdk.box;

/**
 * Stand-in for PictureTarget of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class PictureTarget {

    public void bind() {
    }

    public void unbind() {
    }

    public void release() {
    }

    public PictureTarget() {
    }

    public PictureTarget(int p0, int p1, int p2, int p3) {
    }
}
