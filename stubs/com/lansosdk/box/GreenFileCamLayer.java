package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for GreenFileCamLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GreenFileCamLayer extends LSOCamLayer {

    public GreenFileCamLayer() {
    }

    public GreenFileCamLayer(Context p0, MediaInfoReader p1) {
    }
}
