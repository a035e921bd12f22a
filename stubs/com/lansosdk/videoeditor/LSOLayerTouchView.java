package com.lansosdk.videoeditor;

import android.view.ViewGroup;
import com.lansosdk.box.LSOLayer;
/**
 * Stand-in for LSOLayerTouchView of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLayerTouchView {

    public void clearAllLayers() {
    }

    public void setTouchEnable(boolean p0) {
    }

    public void setTouchPlayer(LSOEditPlayer p0) {
    }

    public void setDisableSelectLine(boolean p0) {
    }

    public void updatePos(float p0, int p1) {
    }

    public void updateRotate(float p0) {
    }

    public void setLayer(LSOEditPlayer p0, LSOLayer p1) {
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public void setLayoutParams(android.view.ViewGroup.LayoutParams p0) {
    }

    public interface OnLayerTouchListener {
        void onLayerSelected(ILayerInterface layer);

        void onLayerDeleted(ILayerInterface layer);

        void onTouchOutSide();

        void onLayerMove(ILayerInterface clip, float x, float y);

        void onLayerScaleRotate(ILayerInterface clip, float scale, float preRotate, float rotate);

        void onLayerTouchUp();

        void onLayerMirror(ILayerInterface lsoLayer);
    }

    public Object setOnLayerTouchListener(Object p0) { /*?ret:other*/
        return null;
    }
}
