package com.lansosdk.box;

import android.content.Context;

/**
 * Stand-in for LSOGetThumbnailCount of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOGetThumbnailCount {

    public void release() {
    }

    public void setOnGetThumbnailCountListener(OnGetThumbnailCountListener p0) {
    }

    public void start() {
    }

    public LSOGetThumbnailCount() {
    }

    public LSOGetThumbnailCount(Context p0, String p1, int p2) {
    }
}
