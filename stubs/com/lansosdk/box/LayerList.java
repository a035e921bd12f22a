package com.lansosdk.box;

/**
 * Stand-in for LayerList of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LayerList {

    public void addLayer(LSOCamLayer p0) {
    }

    public void applyRemovals() {
    }

    public boolean applyAdditions() {
        return false;
    }

    public void removeLayerDirect(SystemCameraLayer p0) {
    }

    public void addLayerDirect(SystemCameraLayer p0) {
    }

    public Object getLayers() { /*?ret:other*/
        return null;
    }

    public void processPending() {
    }

    public void releaseAll() {
    }

    public void setCurrentTimeUs(long p0) {
    }

    public void update() {
    }

    public void draw() {
    }

    public void drawToOutput() {
    }

    public Object getPendingLayers() { /*?ret:chain*/
        return null;
    }

    public void addLayerOp(LayerOp p0) {
    }

    public void setPaused(boolean p0) {
    }

    public LSOCamLayer getTouchLayer(float p0, float p1) {
        return null;
    }

    public void removeAll() {
    }

    public boolean contains(LSOCamLayer p0) {
        return false;
    }

    public void removeLayer(LSOCamLayer p0) {
    }

    public void setMaxDurationUs(long p0) {
    }

    public void queueAddLayer(LSOCamLayer p0) {
    }

    public void applyPending() {
    }

    public boolean isSettingDone() {
        return false;
    }

    public void updatePending() {
    }

    public void releaseLayers() {
    }

    public void prepareDraw() {
    }

    public void drawToTarget() {
    }

    public void setLayerPosition(LayerOp p0) {
    }

    public void removeAllLayers() {
    }

    public boolean containsLayer(LSOCamLayer p0) {
        return false;
    }

    public void queueRemoveLayer(LSOCamLayer p0) {
    }
}
