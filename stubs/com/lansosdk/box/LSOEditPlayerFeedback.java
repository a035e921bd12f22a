package com.lansosdk.box;

import java.util.List;
import java.nio.ByteBuffer;
/**
 * Stand-in for LSOEditPlayerFeedback of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOEditPlayerFeedback {

    public void setDurationUs(long p0) {
    }

    public float clearRed;

    public float clearGreen;

    public float clearBlue;

    public float clearAlpha;

    public void postError(int p0) {
    }

    public void notifyTakePicture(int p0, int p1, ByteBuffer p2) {
    }

    public void notifyAddAssetProgress(int p0, int p1, int p2) {
    }

    public void notifyAddAssetCompleted(List<LSOLayer> p0) {
    }

    public void notifyError(int p0) {
    }

    public void setOnAddVideoProgressListener(OnAddAssetProgressListener p0) {
    }

    public void release() {
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
    }
}
