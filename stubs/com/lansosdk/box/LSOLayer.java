package com.lansosdk.box;

import android.graphics.PointF;

import android.graphics.Bitmap;
import com.lansosdk.LanSongFilter.BackgroundFilter;
import com.lansosdk.LanSongFilter.BlurFilter;
/**
 * Stand-in for LSOLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLayer {

    protected float centerX;
    protected float centerY;

    public void setDisplayDurationUs(long p0) {
    }

    public void resize(int p0, int p1, int p2, int p3) {
    }

    public void updateFrame(long p0) {
    }

    public boolean needsRender() {
        return false;
    }

    public void render() {
    }

    public void draw() {
    }

    public void prepareForPicture() {
    }

    public void restoreAfterPicture() {
    }

    public void release() {
    }

    public void removeFilter(BlurFilter p0) {
    }

    public void addFilter(BackgroundFilter p0) {
    }

    public void setFilter(BlurFilter p0) {
    }

    public Object getTag() {
        return tag;
    }

    public void setRotation(int p0) {
    }

    public boolean isMirrorX() {
        return false;
    }

    public void cancelLayerMirror() {
    }

    public void setLayerMirror(boolean p0, boolean p1) {
    }

    public boolean isMirrorY() {
        return false;
    }

    public Object getUserObject() {
        return null;
    }

    public void switchBitmapWithRecycle(Bitmap p0, boolean p1) {
    }

    public LSOMosaicRect addMosaicRect() {
        return null;
    }

    public void removeMosaicRect(LSOMosaicRect p0) {
    }

    public void removeAllMosaicRect() {
    }

    public long getThumbnailDurationUs() {
        return 0;
    }

    public void setBrightnessPercent2X(float p0) {
    }

    public void setContrastFilterPercent2X(float p0) {
    }

    public void setSaturationFilterPercent2X(float p0) {
    }

    public void setWhiteBalanceFilterPercent2X(float p0) {
    }

    public void setSharpFilterPercent2X(float p0) {
    }

    public void setHueFilterPercent2X(float p0) {
    }

    public void setExposurePercent2X(float p0) {
    }

    public float getBrightnessPercent2X() {
        return 0;
    }

    public float getContrastFilterPercent2X() {
        return 0;
    }

    public float getSaturationFilterPercent2X() {
        return 0;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return 0;
    }

    public float getSharpFilterPercent2X() {
        return 0;
    }

    public float getHueFilterPercent2X() {
        return 0;
    }

    public float getExposurePercent2X() {
        return 0;
    }

    public void setOpacityPercent(float p0) {
    }

    public float getPositionY() {
        return 0;
    }

    public float getPositionX() {
        return 0;
    }

    public long getCutEndTimeUs() {
        return 0;
    }

    public long getStartTimeOfComp() {
        return 0;
    }

    public long getDisplayDurationUs() {
        return 0;
    }

    public long getCutStartTimeUs() {
        return 0;
    }

    public void setLooping(boolean p0) {
    }

    public void setCutDurationUs(long p0, long p1) {
    }

    public void setStartTimeOfComp(long p0) {
    }

    public int getTransitionStartTimeOfComp() {
        return 0;
    }

    public void cancelTransition() {
    }

    public void setTag(String p0) {
    }

    public void setTouchEnable(boolean p0) {
    }

    public void setScaledValue(float p0, float p1) {
    }

    public void setUserObject(Object p0) {
    }

    public void setPosition(float p0, float p1) {
    }

    public int getLayerWidth() {
        return 0;
    }

    public int getLayerHeight() {
        return 0;
    }

    public void setSelected(boolean p0) {
    }

    public void removeEffect(LSOEffect p0) {
    }

    public boolean isGreenMatting() {
        return false;
    }

    public int getOpacityPercent() {
        return 0;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getAudioVolume() {
        return 0;
    }

    public float getRotation() {
        return 0;
    }

    public PointF getCenterPositionInView() {
        return new PointF(centerX, centerY);
    }

    public float getVideoSpeed() {
        return 0;
    }

    public boolean isVideoReverse() {
        return false;
    }

    public boolean getTouchEnable() {
        return false;
    }
}
