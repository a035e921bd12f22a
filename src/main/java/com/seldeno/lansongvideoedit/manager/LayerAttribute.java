/*
 * Holds one layer's attributes as plain mutable state behind getters and setters, with no checks
 * or coupling between values. Fields are protected, so subclasses such as RecordLayerOperation
 * read and write them directly. Numbers start at zero and flags at false. Object fields are null
 * until set, except animationGroups, which starts as an empty list. Getters of objects and lists
 * return the stored instance itself.
 */
package com.seldeno.lansongvideoedit.manager;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved attributes of one layer of an edit (position, size, filters, animations, crop, cut),
 * kept in the edit record and read back when the edit is loaded again.
 */
public class LayerAttribute {

    /**
     * Stored as given, with no range or uniqueness check.
     */
    protected int order;
    protected String path;
    /**
     * An int index kept apart from the float adjustment values below.
     */
    protected int filterPosition;
    /**
     * These seven adjustment values are plain floats that are stored as given; no range is
     * enforced here.
     */
    protected float brightnessPercent2X;
    protected float contrastFilterPercent2X;
    protected float saturationFilterPercent2X;
    protected float sharpFilterPercent2X;
    protected float whiteBalanceFilterPercent2X;
    protected float hueFilterPercent2X;
    protected float exposurePercent2X;
    /**
     * An int, unlike the float adjustment values above.
     */
    protected int opacityPercent;
    protected float beauty;
    protected float volume;
    /**
     * Both stay null until set, and either may be set back to null.
     */
    protected LSAnimation animationIn;
    protected LSAnimation animationOut;
    /**
     * Starts as an empty, non-null list, but the setter can replace it with any list, including
     * null.
     */
    protected List<LSAnimation> animationGroups = new ArrayList<>();
    protected float rotate;
    protected int width;
    protected int height;
    /**
     * Null until set; a freshly made attribute has no centre.
     */
    protected PointF centerPosition;
    protected boolean hasHorizontalFlip;
    protected boolean hasVerticalFlip;
    /**
     * The flag and the four crop values are set separately, and changing one leaves the others
     * untouched.
     */
    protected boolean hasCropped;
    protected float cropLeft;
    protected float cropTop;
    protected int cropWidth;
    protected int cropHeight;
    /**
     * The cut bounds and the start and duration below are four independent longs; no ordering
     * between them is checked.
     */
    protected long cutStartTimeUs;
    protected long cutEndTimeUs;
    protected long startTimeUs;
    protected long durationUs;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    public float getBrightnessPercent2X() {
        return brightnessPercent2X;
    }

    public void setBrightnessPercent2X(float brightnessPercent2X) {
        this.brightnessPercent2X = brightnessPercent2X;
    }

    public float getContrastFilterPercent2X() {
        return contrastFilterPercent2X;
    }

    public void setContrastFilterPercent2X(float contrastFilterPercent2X) {
        this.contrastFilterPercent2X = contrastFilterPercent2X;
    }

    public float getSaturationFilterPercent2X() {
        return saturationFilterPercent2X;
    }

    public void setSaturationFilterPercent2X(float saturationFilterPercent2X) {
        this.saturationFilterPercent2X = saturationFilterPercent2X;
    }

    public float getSharpFilterPercent2X() {
        return sharpFilterPercent2X;
    }

    public void setSharpFilterPercent2X(float sharpFilterPercent2X) {
        this.sharpFilterPercent2X = sharpFilterPercent2X;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return whiteBalanceFilterPercent2X;
    }

    public void setWhiteBalanceFilterPercent2X(float whiteBalanceFilterPercent2X) {
        this.whiteBalanceFilterPercent2X = whiteBalanceFilterPercent2X;
    }

    public float getHueFilterPercent2X() {
        return hueFilterPercent2X;
    }

    public void setHueFilterPercent2X(float hueFilterPercent2X) {
        this.hueFilterPercent2X = hueFilterPercent2X;
    }

    public float getExposurePercent2X() {
        return exposurePercent2X;
    }

    public void setExposurePercent2X(float exposurePercent2X) {
        this.exposurePercent2X = exposurePercent2X;
    }

    public int getOpacityPercent() {
        return opacityPercent;
    }

    public void setOpacityPercent(int opacityPercent) {
        this.opacityPercent = opacityPercent;
    }

    public float getBeauty() {
        return beauty;
    }

    public void setBeauty(float beauty) {
        this.beauty = beauty;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public LSAnimation getAnimationIn() {
        return animationIn;
    }

    public void setAnimationIn(LSAnimation animationIn) {
        this.animationIn = animationIn;
    }

    public LSAnimation getAnimationOut() {
        return animationOut;
    }

    public void setAnimationOut(LSAnimation animationOut) {
        this.animationOut = animationOut;
    }

    public List<LSAnimation> getAnimationGroups() {
        // Returns the stored list itself, so adding to it changes this attribute directly.
        return animationGroups;
    }

    public void setAnimationGroups(List<LSAnimation> animationGroups) {
        // Keeps the caller's list instance rather than copying it, so later changes to that list
        // show here.
        this.animationGroups = animationGroups;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public PointF getCenterPosition() {
        // Returns the stored PointF itself; moving the returned point moves the saved centre.
        return centerPosition;
    }

    public void setCenterPosition(PointF centerPosition) {
        // Stores the caller's PointF instance, so the caller and this attribute share one point.
        this.centerPosition = centerPosition;
    }

    public boolean isHasHorizontalFlip() {
        return hasHorizontalFlip;
    }

    public void setHasHorizontalFlip(boolean hasHorizontalFlip) {
        this.hasHorizontalFlip = hasHorizontalFlip;
    }

    public boolean isHasVerticalFlip() {
        return hasVerticalFlip;
    }

    public void setHasVerticalFlip(boolean hasVerticalFlip) {
        this.hasVerticalFlip = hasVerticalFlip;
    }

    public boolean isHasCropped() {
        return hasCropped;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
    }

    public float getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(float cropLeft) {
        this.cropLeft = cropLeft;
    }

    public float getCropTop() {
        return cropTop;
    }

    public void setCropTop(float cropTop) {
        this.cropTop = cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public void setCutStartTimeUs(long cutStartTimeUs) {
        this.cutStartTimeUs = cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setCutEndTimeUs(long cutEndTimeUs) {
        this.cutEndTimeUs = cutEndTimeUs;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }
}
