package com.seldeno.lansongvideoedit.manager;

import java.util.List;
import android.graphics.PointF;
/**
 * RecordLayerOperation of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class RecordLayerOperation {

    private String path;
    private float variableSpeed;
    private boolean firstDurationClip;
    private boolean hasDurationClip;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private long durationUs;
    private boolean hasCropped;
    private int cropWidth;
    private int cropHeight;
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
    private float rotate;
    private int width;
    private int height;
    private PointF centerPosition;
    private boolean hasHorizontalFlip;
    private boolean hasVerticalFlip;
    private String backgroundBitmapPath;
    private boolean hasReverseOrder;
    private boolean hasTransition;
    private int transitionIndex;
    private String transitionPath;
    private long transitionDuration;
    private List<RecordKeyFrameOperation> keyFrameOperations;

    public String getPath() {
        return path;
    }

    public float getVariableSpeed() {
        return variableSpeed;
    }

    public boolean isFirstDurationClip() {
        return firstDurationClip;
    }

    public boolean isHasDurationClip() {
        return hasDurationClip;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isHasCropped() {
        return hasCropped;
    }

    public float getCropLeft() {
        return 0;
    }

    public float getCropTop() {
        return 0;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public float getBrightnessPercent2X() {
        return brightnessPercent2X;
    }

    public float getContrastFilterPercent2X() {
        return contrastFilterPercent2X;
    }

    public float getSaturationFilterPercent2X() {
        return saturationFilterPercent2X;
    }

    public float getSharpFilterPercent2X() {
        return sharpFilterPercent2X;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return whiteBalanceFilterPercent2X;
    }

    public float getHueFilterPercent2X() {
        return hueFilterPercent2X;
    }

    public float getExposurePercent2X() {
        return exposurePercent2X;
    }

    public int getOpacityPercent() {
        return opacityPercent;
    }

    public float getBeauty() {
        return beauty;
    }

    public float getVolume() {
        return volume;
    }

    public float getRotate() {
        return rotate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public PointF getCenterPosition() {
        return centerPosition;
    }

    public boolean isHasHorizontalFlip() {
        return hasHorizontalFlip;
    }

    public boolean isHasVerticalFlip() {
        return hasVerticalFlip;
    }

    public int getFilterPosition() {
        return 0;
    }

    public Object getAnimationIn() { /*?ret:chain*/
        return null;
    }

    public Object getAnimationOut() { /*?ret:chain*/
        return null;
    }

    public Object getAnimationGroups() { /*?ret:chain*/
        return null;
    }

    public String getBackgroundBitmapPath() {
        return backgroundBitmapPath;
    }

    public int getBackgroundVirtual() {
        return 0;
    }

    public String getBackgroundColor() {
        return null;
    }

    public boolean isHasReverseOrder() {
        return hasReverseOrder;
    }

    public boolean isHasTransition() {
        return hasTransition;
    }

    public int getTransitionIndex() {
        return transitionIndex;
    }

    public String getTransitionPath() {
        return transitionPath;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public List<RecordKeyFrameOperation> getKeyFrameOperations() {
        return keyFrameOperations;
    }

    public void setOrder(int p0) {
    }

    public void setHasGreenMatting(boolean p0) {
    }

    public void setBrightnessPercent2X(float brightnessPercent2X) {
        this.brightnessPercent2X = brightnessPercent2X;
    }

    public void setContrastFilterPercent2X(float contrastFilterPercent2X) {
        this.contrastFilterPercent2X = contrastFilterPercent2X;
    }

    public void setSaturationFilterPercent2X(float saturationFilterPercent2X) {
        this.saturationFilterPercent2X = saturationFilterPercent2X;
    }

    public void setSharpFilterPercent2X(float sharpFilterPercent2X) {
        this.sharpFilterPercent2X = sharpFilterPercent2X;
    }

    public void setWhiteBalanceFilterPercent2X(float whiteBalanceFilterPercent2X) {
        this.whiteBalanceFilterPercent2X = whiteBalanceFilterPercent2X;
    }

    public void setHueFilterPercent2X(float hueFilterPercent2X) {
        this.hueFilterPercent2X = hueFilterPercent2X;
    }

    public void setExposurePercent2X(float exposurePercent2X) {
        this.exposurePercent2X = exposurePercent2X;
    }

    public void setOpacityPercent(int opacityPercent) {
        this.opacityPercent = opacityPercent;
    }

    public void setBeauty(float beauty) {
        this.beauty = beauty;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCenterPosition(PointF centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void setHasHorizontalFlip(boolean hasHorizontalFlip) {
        this.hasHorizontalFlip = hasHorizontalFlip;
    }

    public void setHasVerticalFlip(boolean hasVerticalFlip) {
        this.hasVerticalFlip = hasVerticalFlip;
    }

    public void setStartTimeUs(long p0) {
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void setVariableSpeed(float variableSpeed) {
        this.variableSpeed = variableSpeed;
    }

    public void setHasReverseOrder(boolean hasReverseOrder) {
        this.hasReverseOrder = hasReverseOrder;
    }

    public void setHasTransition(boolean hasTransition) {
        this.hasTransition = hasTransition;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
    }

    public void setKeyFrameOperations(List<RecordKeyFrameOperation> keyFrameOperations) {
        this.keyFrameOperations = keyFrameOperations;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilterPosition(Object p0) {
    }

    public void setAnimationIn(Object p0) {
    }

    public void setAnimationOut(Object p0) {
    }

    public void setAnimationGroups(Object p0) {
    }

    public void setCutStartTimeUs(long cutStartTimeUs) {
        this.cutStartTimeUs = cutStartTimeUs;
    }

    public void setCutEndTimeUs(long cutEndTimeUs) {
        this.cutEndTimeUs = cutEndTimeUs;
    }

    public void setBackgroundBitmapPath(String backgroundBitmapPath) {
        this.backgroundBitmapPath = backgroundBitmapPath;
    }

    public void setBackgroundColor(int p0) {
    }

    public void setBackgroundVirtual(Object p0) {
    }

    public void setHasDurationClip(boolean hasDurationClip) {
        this.hasDurationClip = hasDurationClip;
    }

    public void setFirstDurationClip(boolean firstDurationClip) {
        this.firstDurationClip = firstDurationClip;
    }

    public void setTransitionIndex(int transitionIndex) {
        this.transitionIndex = transitionIndex;
    }

    public void setTransitionPath(String transitionPath) {
        this.transitionPath = transitionPath;
    }

    public void setCropLeft(Object p0) {
    }

    public void setCropTop(Object p0) {
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
    }
}
