package com.lansosdk.box;

import android.view.ViewGroup;
/**
 * Stand-in for LSOCamRelativeLayout of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOCamRelativeLayout {

    public void bindViewLayer(ViewLayer p0) {
    }

    public void invalidate() {
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public void setLayoutParams(android.view.ViewGroup.LayoutParams p0) {
    }
}
