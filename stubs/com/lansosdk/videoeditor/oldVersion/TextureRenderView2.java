package com.lansosdk.videoeditor.oldVersion;

/**
 * Stand-in for TextureRenderView2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class TextureRenderView2 extends android.view.TextureView {

    public TextureRenderView2(android.content.Context context) {
        super(context);
    }

    public TextureRenderView2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }



    public void setDisplayRatio(int p0) {
    }



    public void setVideoSize(int p0, int p1) {
    }
}
