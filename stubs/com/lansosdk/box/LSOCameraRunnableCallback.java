package com.lansosdk.box;

/**
 * Stand-in for LSOCameraRunnableCallback of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOCameraRunnableCallback {

    public void setAddPathListener(OnAddPathListener p0) {
    }

    public void notifyLayerRemoved() {
    }

    public void notifyLayerAdded(LSOCamLayer p0) {
    }

    public void notifyError(int p0) {
    }

    public void notifyBackGroundSet() {
    }

    public void setRemoveCompletedListener(OnRemoveCompletedListener p0) {
    }

    public void setOnSetCompletedListener(OnSetCompletedListener p0) {
    }

    public void releasePendingLayer(OnAddPathListener p0) {
    }

    public void onLayerListChanged() {
    }

    public void onLayerAdded(LSOCamLayer p0) {
    }

    public void onBackGroundLayerChanged() {
    }

    public void releasePendingLayer(OnRemoveCompletedListener p0) {
    }

    public void releasePendingLayer(OnSetCompletedListener p0) {
    }

    public void release() {
    }
}
