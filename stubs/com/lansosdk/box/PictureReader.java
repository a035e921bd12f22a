package com.lansosdk.box;

/**
 * Stand-in for PictureReader of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class PictureReader {

    public java.nio.ByteBuffer readPixels() {
        return null;
    }

    public PictureReader() {
    }

    public PictureReader(int p0, int p1) {
    }
}
