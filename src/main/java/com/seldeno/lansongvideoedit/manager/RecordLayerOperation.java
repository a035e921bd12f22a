package com.seldeno.lansongvideoedit.manager;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved state of one clip of the main track: its source, cut, speed, filters, animations,
 * background, transition and key frames; CompositionManager writes it when an edit is saved and
 * rebuilds the clip from it when the edit is loaded.
 */
public class RecordLayerOperation {

    private int order;
    private String path;
    private int filterPosition;
    private float brightnessPercent2X;
    private float contrastFilterPercent2X;
    private float saturationFilterPercent2X;
    private float sharpFilterPercent2X;
    private float whiteBalanceFilterPercent2X;
    private float hueFilterPercent2X;
    private float exposurePercent2X;
    private int opacityPercent;
    private float beauty;
    private float volume;
    private LSAnimation animationIn;
    private LSAnimation animationOut;
    private List<LSAnimation> animationGroups = new ArrayList<>();
    private float rotate;
    private int width;
    private int height;
    private PointF centerPosition;
    private boolean hasHorizontalFlip;
    private boolean hasVerticalFlip;
    private boolean hasCropped;
    private float cropLeft;
    private float cropTop;
    private int cropWidth;
    private int cropHeight;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private long startTimeUs;
    private long durationUs;
    private float variableSpeed;
    private boolean firstDurationClip;
    private boolean hasDurationClip;
    private boolean hasGreenMatting;
    private String backgroundBitmapPath;
    private float backgroundVirtual;
    private String backgroundColor;
    private boolean hasReverseOrder;
    private boolean hasTransition;
    private int transitionIndex;
    private String transitionPath;
    private long transitionDuration;
    private List<RecordKeyFrameOperation> keyFrameOperations;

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
        return animationGroups;
    }

    public void setAnimationGroups(List<LSAnimation> animationGroups) {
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
        return centerPosition;
    }

    public void setCenterPosition(PointF centerPosition) {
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
        return keyFrameOperations;
    }

    public void setKeyFrameOperations(List<RecordKeyFrameOperation> keyFrameOperations) {
        this.keyFrameOperations = keyFrameOperations;
    }
}
