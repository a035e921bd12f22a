package com.lansosdk.videoeditor.oldVersion;

/**
 * Stand-in for TextureRenderView2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class TextureRenderView2 {

    public Object setSurfaceTextureListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void setDisplayRatio(int p0) {
    }

    public void requestLayout() {
    }

    public void setVisibility(int p0) {
    }

    public void setVideoSize(int p0, int p1) {
    }
}
