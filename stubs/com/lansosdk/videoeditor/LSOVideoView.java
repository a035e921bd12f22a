package com.lansosdk.videoeditor;

import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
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

    public void start(String p0, OnLanSongSDKCompressListener p1) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResumeAsync(OnResumeListener p0) {
    }
}
