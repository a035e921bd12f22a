/*
 * Adds the main-track fields to the inherited LayerAttribute state, again as plain values with no
 * checks. Flags start false, numbers zero and strings null. keyFrameOperations also starts null,
 * unlike the inherited animationGroups, so readers must handle a missing list. Setters store the
 * given objects as they are.
 */
package com.seldeno.lansongvideoedit.manager;

import java.util.List;

/**
 * The saved state of one clip of the main track: its source, cut, speed, filters, animations,
 * background, transition and key frames; CompositionManager writes it when an edit is saved and
 * rebuilds the clip from it when the edit is loaded.
 */
public class RecordLayerOperation extends LayerAttribute {

    /**
     * Zero until set; nothing here substitutes a default speed.
     */
    private float variableSpeed;
    private boolean firstDurationClip;
    private boolean hasDurationClip;
    private boolean hasGreenMatting;
    private String backgroundBitmapPath;
    private float backgroundVirtual;
    /**
     * Kept as a String, not a parsed color; its format is whatever the writer stored.
     */
    private String backgroundColor;
    private boolean hasReverseOrder;
    /**
     * hasTransition and the three transition values are independent, so clearing the flag leaves
     * the index, path and duration as they were.
     */
    private boolean hasTransition;
    private int transitionIndex;
    private String transitionPath;
    private long transitionDuration;
    /**
     * Null until set, unlike the inherited animationGroups.
     */
    private List<RecordKeyFrameOperation> keyFrameOperations;

    public float getVariableSpeed() {
        return variableSpeed;
    }

    public void setVariableSpeed(float variableSpeed) {
        this.variableSpeed = variableSpeed;
    }

    public boolean isFirstDurationClip() {
        return firstDurationClip;
    }

    public void setFirstDurationClip(boolean firstDurationClip) {
        this.firstDurationClip = firstDurationClip;
    }

    public boolean isHasDurationClip() {
        return hasDurationClip;
    }

    public void setHasDurationClip(boolean hasDurationClip) {
        this.hasDurationClip = hasDurationClip;
    }

    public boolean isHasGreenMatting() {
        return hasGreenMatting;
    }

    public void setHasGreenMatting(boolean hasGreenMatting) {
        this.hasGreenMatting = hasGreenMatting;
    }

    public String getBackgroundBitmapPath() {
        return backgroundBitmapPath;
    }

    public void setBackgroundBitmapPath(String backgroundBitmapPath) {
        this.backgroundBitmapPath = backgroundBitmapPath;
    }

    public float getBackgroundVirtual() {
        return backgroundVirtual;
    }

    public void setBackgroundVirtual(float backgroundVirtual) {
        this.backgroundVirtual = backgroundVirtual;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isHasReverseOrder() {
        return hasReverseOrder;
    }

    public void setHasReverseOrder(boolean hasReverseOrder) {
        this.hasReverseOrder = hasReverseOrder;
    }

    public boolean isHasTransition() {
        return hasTransition;
    }

    public void setHasTransition(boolean hasTransition) {
        this.hasTransition = hasTransition;
    }

    public int getTransitionIndex() {
        return transitionIndex;
    }

    public void setTransitionIndex(int transitionIndex) {
        this.transitionIndex = transitionIndex;
    }

    public String getTransitionPath() {
        return transitionPath;
    }

    public void setTransitionPath(String transitionPath) {
        this.transitionPath = transitionPath;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public List<RecordKeyFrameOperation> getKeyFrameOperations() {
        // Returns the stored list instance, which may be null.
        return keyFrameOperations;
    }

    public void setKeyFrameOperations(List<RecordKeyFrameOperation> keyFrameOperations) {
        // Keeps the caller's list instead of copying it, so changes to that list appear in this
        // record.
        this.keyFrameOperations = keyFrameOperations;
    }
}
