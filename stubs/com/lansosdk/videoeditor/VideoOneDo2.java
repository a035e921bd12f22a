package com.lansosdk.videoeditor;

import android.app.Application;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
/**
 * Stand-in for VideoOneDo2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class VideoOneDo2 {

    public void cancel() {
    }

    public void setCutDuration(long p0, long p1) {
    }

    public void setCropRect(int p0, int p1, int p2, int p3) {
    }

    public void setOnVideoOneDoProgressListener(OnLanSongSDKProgressListener p0) {
    }

    public void setOnVideoOneDoCompletedListener(OnLanSongSDKCompletedListener p0) {
    }

    public void start() {
    }

    public VideoOneDo2() {
    }

    public VideoOneDo2(Application p0, String p1) {
    }
}
