package com.lansosdk.box;

/**
 * Stand-in for LSORect of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSORect {

    public float x;

    public float width;

    public float y;

    public float height;

    public LSORect() {
    }

    public LSORect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
