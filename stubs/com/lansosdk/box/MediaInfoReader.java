package com.lansosdk.box;

/**
 * Stand-in for MediaInfoReader of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class MediaInfoReader extends BoxMediaInfo {

    public boolean prepare() {
        return false;
    }

    public boolean hasVideo() {
        return false;
    }

    public long getDurationUs() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void release() {
    }

    public String filePath;

    public MediaInfoReader() {
    }

    public MediaInfoReader(String p0) {
    }
}
