package com.lansosdk.box;

/**
 * Stand-in for ViewLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class ViewLayer {

    public void update() {
    }

    public void draw() {
    }

    public void drawToOutput() {
    }

    public void init() {
    }

    public void release() {
    }

    public ViewLayer() {
    }

    public ViewLayer(int p0, int p1) {
    }
}
