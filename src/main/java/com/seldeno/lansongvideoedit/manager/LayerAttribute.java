package com.seldeno.lansongvideoedit.manager;

import android.graphics.PointF;
/**
 * LayerAttribute of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class LayerAttribute {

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
        return 0;
    }

    public long getStartTimeUs() {
        return 0;
    }

    public String getPath() {
        return null;
    }

    public Object getCenterPosition() { /*?ret:chain*/
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public float getRotate() {
        return 0;
    }

    public boolean isHasHorizontalFlip() {
        return false;
    }

    public boolean isHasVerticalFlip() {
        return false;
    }

    public int getOpacityPercent() {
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

    public long getCutStartTimeUs() {
        return 0;
    }

    public long getCutEndTimeUs() {
        return 0;
    }

    public float getVolume() {
        return 0;
    }

    public boolean isHasCropped() {
        return false;
    }

    public Object getCropLeft() { /*?ret:other*/
        return null;
    }

    public Object getCropTop() { /*?ret:other*/
        return null;
    }

    public int getCropWidth() {
        return 0;
    }

    public int getCropHeight() {
        return 0;
    }

    public Object getFilterPosition() { /*?ret:other*/
        return null;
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

    public float getSharpFilterPercent2X() {
        return 0;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return 0;
    }

    public float getHueFilterPercent2X() {
        return 0;
    }

    public float getExposurePercent2X() {
        return 0;
    }

    public Object getBeauty() { /*?ret:other*/
        return null;
    }

    public void setOrder(int p0) {
    }

    public void setPath(String p0) {
    }

    public void setAnimationIn(Object p0) {
    }

    public void setAnimationOut(Object p0) {
    }

    public void setOpacityPercent(int p0) {
    }

    public void setCenterPosition(PointF p0) {
    }

    public void setWidth(int p0) {
    }

    public void setHeight(int p0) {
    }

    public void setRotate(float p0) {
    }

    public void setStartTimeUs(long p0) {
    }

    public void setDurationUs(long p0) {
    }

    public void setHasHorizontalFlip(boolean p0) {
    }

    public void setHasVerticalFlip(boolean p0) {
    }

    public void setBrightnessPercent2X(float p0) {
    }

    public void setContrastFilterPercent2X(float p0) {
    }

    public void setSaturationFilterPercent2X(float p0) {
    }

    public void setSharpFilterPercent2X(float p0) {
    }

    public void setWhiteBalanceFilterPercent2X(float p0) {
    }

    public void setHueFilterPercent2X(float p0) {
    }

    public void setExposurePercent2X(float p0) {
    }

    public void setBeauty(float p0) {
    }

    public void setVolume(float p0) {
    }

    public void setCutStartTimeUs(long p0) {
    }

    public void setCutEndTimeUs(long p0) {
    }

    public void setHasCropped(boolean p0) {
    }
}
