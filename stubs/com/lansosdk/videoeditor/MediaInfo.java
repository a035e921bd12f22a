package com.lansosdk.videoeditor;

/**
 * Stand-in for MediaInfo of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class MediaInfo {

    public boolean prepare() {
        return false;
    }

    public long getAudioTrackDurationUs() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public long vDuration;

    public MediaInfo() {
    }

    public MediaInfo(String p0) {
    }
}
