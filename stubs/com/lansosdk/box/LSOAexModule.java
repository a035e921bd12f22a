package com.lansosdk.box;

import android.content.Context;
/**
 * Stand-in for LSOAexModule of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAexModule {

    public void setMvVideo(String p0, String p1) {
    }

    public void setBackGroundVideo(String p0) {
    }

    public void prepareAsync(Context p0, OnPrepareListener p1) {
    }

    public Object getAexImageList() { /*?ret:chain*/
        return null;
    }

    public LSOAexModule() {
    }

    public LSOAexModule(String p0) {
    }
}
