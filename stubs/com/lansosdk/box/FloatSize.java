package com.lansosdk.box;

/**
 * Stand-in for FloatSize of the LanSong video SDK (com.lansosdk, commercial, not served): a width
 * and height pair.
 */
public class FloatSize {
    public int width;
    public int height;

    public FloatSize() {
    }

    public FloatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
