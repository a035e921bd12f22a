package com.lansosdk.videoeditor;

/**
 * Stand-in for LSOVideoView of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOVideoView {

    public long getDurationUs() {
        return 0;
    }

    public void seekTo(long p0) {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void pause() {
    }

    public Object start(String p0, Object p1) { /*?ret:other*/
        return null;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public Object onResumeAsync(Object p0) { /*?ret:other*/
        return null;
    }
}
