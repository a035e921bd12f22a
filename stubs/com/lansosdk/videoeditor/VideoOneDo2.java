package com.lansosdk.videoeditor;

/**
 * Stand-in for VideoOneDo2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class VideoOneDo2 {

    public void cancel() {
    }

    public void setCutDuration(long p0, long p1) {
    }

    public Object setCropRect(int p0, int p1, int p2, int p3) { /*?ret:other*/
        return null;
    }

    public Object setOnVideoOneDoProgressListener(Object p0) { /*?ret:other*/
        return null;
    }

    public Object setOnVideoOneDoCompletedListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void start() {
    }
}
