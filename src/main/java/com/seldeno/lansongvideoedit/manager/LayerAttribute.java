package com.seldeno.lansongvideoedit.manager;

import android.graphics.PointF;
/**
 * LayerAttribute of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class LayerAttribute {

    private long durationUs;
    private long startTimeUs;
    private String mPath;
    private PointF mCenterPosition;
    private int width;
    private int height;
    private float mRotate;
    private boolean mHasHorizontalFlip;
    private boolean mHasVerticalFlip;
    private int mOpacityPercent;
    private long mCutStartTimeUs;
    private long mCutEndTimeUs;
    private float mVolume;
    private boolean mHasCropped;
    private int mCropWidth;
    private int mCropHeight;
    private float mBrightnessPercent2X;
    private float mContrastFilterPercent2X;
    private float mSaturationFilterPercent2X;
    private float mSharpFilterPercent2X;
    private float mWhiteBalanceFilterPercent2X;
    private float mHueFilterPercent2X;
    private float mExposurePercent2X;
    private float mBeauty;

    public int order;

    public int path;

    public int filterPosition;

    public float brightnessPercent2X;

    public float contrastFilterPercent2X;

    public float saturationFilterPercent2X;

    public float sharpFilterPercent2X;

    public float whiteBalanceFilterPercent2X;

    public float hueFilterPercent2X;

    public float exposurePercent2X;

    public int opacityPercent;

    public int beauty;

    public int volume;

    public int animationIn;

    public int animationOut;

    public int animationGroups;

    public int rotate;

    public int centerPosition;

    public int hasHorizontalFlip;

    public int hasVerticalFlip;

    public int hasCropped;

    public int cropLeft;

    public int cropTop;

    public int cropWidth;

    public int cropHeight;

    public long cutStartTimeUs;

    public long cutEndTimeUs;

    public long getDurationUs() {
        return durationUs;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public String getPath() {
        return mPath;
    }

    public PointF getCenterPosition() {
        return mCenterPosition;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotate() {
        return mRotate;
    }

    public boolean isHasHorizontalFlip() {
        return mHasHorizontalFlip;
    }

    public boolean isHasVerticalFlip() {
        return mHasVerticalFlip;
    }

    public int getOpacityPercent() {
        return mOpacityPercent;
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

    public long getCutStartTimeUs() {
        return mCutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return mCutEndTimeUs;
    }

    public float getVolume() {
        return mVolume;
    }

    public boolean isHasCropped() {
        return mHasCropped;
    }

    public float getCropLeft() {
        return 0;
    }

    public float getCropTop() {
        return 0;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public int getFilterPosition() {
        return 0;
    }

    public float getBrightnessPercent2X() {
        return mBrightnessPercent2X;
    }

    public float getContrastFilterPercent2X() {
        return mContrastFilterPercent2X;
    }

    public float getSaturationFilterPercent2X() {
        return mSaturationFilterPercent2X;
    }

    public float getSharpFilterPercent2X() {
        return mSharpFilterPercent2X;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return mWhiteBalanceFilterPercent2X;
    }

    public float getHueFilterPercent2X() {
        return mHueFilterPercent2X;
    }

    public float getExposurePercent2X() {
        return mExposurePercent2X;
    }

    public float getBeauty() {
        return mBeauty;
    }

    public void setOrder(int p0) {
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setAnimationIn(Object p0) {
    }

    public void setAnimationOut(Object p0) {
    }

    public void setOpacityPercent(int mOpacityPercent) {
        this.mOpacityPercent = mOpacityPercent;
    }

    public void setCenterPosition(PointF mCenterPosition) {
        this.mCenterPosition = mCenterPosition;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotate(float mRotate) {
        this.mRotate = mRotate;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void setHasHorizontalFlip(boolean mHasHorizontalFlip) {
        this.mHasHorizontalFlip = mHasHorizontalFlip;
    }

    public void setHasVerticalFlip(boolean mHasVerticalFlip) {
        this.mHasVerticalFlip = mHasVerticalFlip;
    }

    public void setBrightnessPercent2X(float mBrightnessPercent2X) {
        this.mBrightnessPercent2X = mBrightnessPercent2X;
    }

    public void setContrastFilterPercent2X(float mContrastFilterPercent2X) {
        this.mContrastFilterPercent2X = mContrastFilterPercent2X;
    }

    public void setSaturationFilterPercent2X(float mSaturationFilterPercent2X) {
        this.mSaturationFilterPercent2X = mSaturationFilterPercent2X;
    }

    public void setSharpFilterPercent2X(float mSharpFilterPercent2X) {
        this.mSharpFilterPercent2X = mSharpFilterPercent2X;
    }

    public void setWhiteBalanceFilterPercent2X(float mWhiteBalanceFilterPercent2X) {
        this.mWhiteBalanceFilterPercent2X = mWhiteBalanceFilterPercent2X;
    }

    public void setHueFilterPercent2X(float mHueFilterPercent2X) {
        this.mHueFilterPercent2X = mHueFilterPercent2X;
    }

    public void setExposurePercent2X(float mExposurePercent2X) {
        this.mExposurePercent2X = mExposurePercent2X;
    }

    public void setBeauty(float mBeauty) {
        this.mBeauty = mBeauty;
    }

    public void setVolume(float mVolume) {
        this.mVolume = mVolume;
    }

    public void setCutStartTimeUs(long mCutStartTimeUs) {
        this.mCutStartTimeUs = mCutStartTimeUs;
    }

    public void setCutEndTimeUs(long mCutEndTimeUs) {
        this.mCutEndTimeUs = mCutEndTimeUs;
    }

    public void setHasCropped(boolean mHasCropped) {
        this.mHasCropped = mHasCropped;
    }

    public void setAnimationGroups(Object p0) {
    }

    public void setFilterPosition(Object p0) {
    }

    public void setCropLeft(Object p0) {
    }

    public void setCropTop(Object p0) {
    }

    public void setCropWidth(int mCropWidth) {
        this.mCropWidth = mCropWidth;
    }

    public void setCropHeight(int mCropHeight) {
        this.mCropHeight = mCropHeight;
    }
}
