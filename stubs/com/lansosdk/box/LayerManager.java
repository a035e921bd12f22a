package com.lansosdk.box;

import java.util.List;
/**
 * Stand-in for LayerManager of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LayerManager {

    public void setup(boolean p0, int p1, int p2) {
    }

    public void processPendingLayers(EglCore p0) {
    }

    public List<LSOLayer> getAllLayers() {
        return null;
    }

    public void updateFrame(long p0) {
    }

    public void renderLayers() {
    }

    public void drawLayers() {
    }

    public void drawLayersForPicture() {
    }

    public List<LSOLayer> getOverlayLayers() {
        return null;
    }

    public void addOverlayLayer(ImageLayer p0) {
    }

    public LSOLayer getTouchPointLayer(float p0, float p1) {
        return null;
    }

    public void addSegmentLayer(ImageLayer p0) {
    }

    public void release() {
    }

    public LayerManager() {
    }

    public LayerManager(boolean p0) {
    }
}
