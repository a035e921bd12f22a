package com.lansosdk.videoeditor;

import com.lansosdk.box.OnResumeListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.LSOLayer;
/**
 * Stand-in for LSOLayerCrop of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLayerCrop extends android.widget.FrameLayout {

    public LSOLayerCrop(android.content.Context context) {
        super(context);
    }

    public LSOLayerCrop(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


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




    public void start() {
    }

    public void onCreateAsync(LSOLayer p0, OnCreateListener p1) {
    }
}
