package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LayerList of the LanSong video SDK (com.lansosdk, commercial, not served): the
 * camera runnables' layer list. It keeps the layers and the queued additions/removals; drawing is
 * left to the layers (a plain stand-in draws nothing).
 */
public class LayerList {

    private final List<LSOCamLayer> layers = new ArrayList<>();
    private final List<LSOCamLayer> pendingAdd = new ArrayList<>();
    private final List<LSOCamLayer> pendingRemove = new ArrayList<>();
    private final List<LayerOp> ops = new ArrayList<>();
    private boolean paused;
    private long currentTimeUs;
    private long maxDurationUs;

    public synchronized void addLayer(LSOCamLayer layer) {
        if (layer != null && !layers.contains(layer)) layers.add(layer);
    }

    public synchronized void addLayerDirect(LSOCamLayer layer) {
        addLayer(layer);
    }

    public synchronized void removeLayerDirect(LSOCamLayer layer) {
        layers.remove(layer);
    }

    public synchronized void removeLayer(LSOCamLayer layer) {
        layers.remove(layer);
    }

    public synchronized void queueAddLayer(LSOCamLayer layer) {
        if (layer != null) pendingAdd.add(layer);
    }

    public synchronized void queueRemoveLayer(LSOCamLayer layer) {
        if (layer != null) pendingRemove.add(layer);
    }

    /** Applies the queued removals; true when something was removed. */
    public synchronized boolean applyRemovals() {
        boolean changed = !pendingRemove.isEmpty();
        layers.removeAll(pendingRemove);
        pendingRemove.clear();
        return changed;
    }

    /** Applies the queued additions; true when something was added. */
    public synchronized boolean applyAdditions() {
        boolean changed = !pendingAdd.isEmpty();
        for (LSOCamLayer l : pendingAdd) addLayer(l);
        pendingAdd.clear();
        return changed;
    }

    /** Applies both queues; true when the list changed. */
    public synchronized boolean applyPending() {
        boolean removed = applyRemovals();
        return applyAdditions() || removed;
    }

    public void processPending() {
        applyPending();
    }

    public void updatePending() {
        applyPending();
    }

    public synchronized List<LSOCamLayer> getLayers() {
        return new ArrayList<>(layers);
    }

    /** The queued additions themselves (callers clear them). */
    public synchronized List<LSOCamLayer> getPendingLayers() {
        return pendingAdd;
    }

    public synchronized boolean contains(LSOCamLayer layer) {
        return layers.contains(layer);
    }

    public boolean containsLayer(LSOCamLayer layer) {
        return contains(layer);
    }

    public synchronized void addLayerOp(LayerOp op) {
        ops.add(op);
    }

    public void setLayerPosition(LayerOp op) {
        addLayerOp(op);
    }

    public synchronized boolean isSettingDone() {
        return pendingAdd.isEmpty() && pendingRemove.isEmpty();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCurrentTimeUs(long timeUs) {
        this.currentTimeUs = timeUs;
    }

    public void setMaxDurationUs(long durationUs) {
        this.maxDurationUs = durationUs;
    }

    /** The top-most layer (the last added); a plain stand-in has no hit test. */
    public synchronized LSOCamLayer getTouchLayer(float x, float y) {
        return layers.isEmpty() ? null : layers.get(layers.size() - 1);
    }

    public void update() {
    }

    public void prepareDraw() {
    }

    public void draw() {
    }

    public void drawToOutput() {
    }

    public void drawToTarget() {
    }

    public synchronized void releaseLayers() {
        layers.clear();
    }

    public void releaseAll() {
        removeAllLayers();
    }

    public synchronized void removeAll() {
        layers.clear();
    }

    public synchronized void removeAllLayers() {
        layers.clear();
        pendingAdd.clear();
        pendingRemove.clear();
        ops.clear();
    }
}
