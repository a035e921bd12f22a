package com.lansosdk.videoeditor;

import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.LSOLayer;
/**
 * Stand-in for LSOLayerCrop of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLayerCrop {

    public void setCropRectToOriginal() {
    }

    public void seekToTimeUs(long p0) {
    }

    public void setCropRectPercent(float p0, float p1, float p2, float p3) {
    }

    public void onDestroy() {
    }

    public void onResumeAsync(OnResumeListener p0) {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public Object post(Object p0) { /*?ret:other*/
        return null;
    }

    public void start() {
    }

    public void onCreateAsync(LSOLayer p0, OnCreateListener p1) {
    }
}
