package com.lansosdk.aex.layer;

/**
 * Stand-in for the LanSong SDK (com.lansosdk, commercial, not served) class that aex.layer's
 * ImageLayer knows as ScanStatusListener: the image it loads (file path and size).
 */
public class ScanStatusListener {
    public String path;
    public int width;
    public int height;

    public ScanStatusListener() {
    }

    public ScanStatusListener(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
