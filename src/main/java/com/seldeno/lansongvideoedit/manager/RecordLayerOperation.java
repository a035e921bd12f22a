package com.seldeno.lansongvideoedit.manager;

import java.util.List;
import android.graphics.PointF;
/**
 * RecordLayerOperation of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class RecordLayerOperation {

    public String getPath() {
        return null;
    }

    public float getVariableSpeed() {
        return 0;
    }

    public boolean isFirstDurationClip() {
        return false;
    }

    public boolean isHasDurationClip() {
        return false;
    }

    public long getCutStartTimeUs() {
        return 0;
    }

    public long getCutEndTimeUs() {
        return 0;
    }

    public long getDurationUs() {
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

    public int getOpacityPercent() {
        return 0;
    }

    public Object getBeauty() { /*?ret:other*/
        return null;
    }

    public float getVolume() {
        return 0;
    }

    public float getRotate() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public Object getCenterPosition() { /*?ret:chain*/
        return null;
    }

    public boolean isHasHorizontalFlip() {
        return false;
    }

    public boolean isHasVerticalFlip() {
        return false;
    }

    public Object getFilterPosition() { /*?ret:other*/
        return null;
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

    public Object getBackgroundBitmapPath() { /*?ret:chain*/
        return null;
    }

    public int getBackgroundVirtual() {
        return 0;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public boolean isHasReverseOrder() {
        return false;
    }

    public boolean isHasTransition() {
        return false;
    }

    public int getTransitionIndex() {
        return 0;
    }

    public Object getTransitionPath() { /*?ret:chain*/
        return null;
    }

    public long getTransitionDuration() {
        return 0;
    }

    public Object getKeyFrameOperations() { /*?ret:nullcmp*/
        return null;
    }

    public void setOrder(int p0) {
    }

    public void setHasGreenMatting(boolean p0) {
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

    public void setOpacityPercent(int p0) {
    }

    public void setBeauty(float p0) {
    }

    public void setVolume(float p0) {
    }

    public void setRotate(float p0) {
    }

    public void setWidth(int p0) {
    }

    public void setHeight(int p0) {
    }

    public void setCenterPosition(PointF p0) {
    }

    public void setHasHorizontalFlip(boolean p0) {
    }

    public void setHasVerticalFlip(boolean p0) {
    }

    public void setStartTimeUs(long p0) {
    }

    public void setDurationUs(long p0) {
    }

    public void setVariableSpeed(float p0) {
    }

    public void setHasReverseOrder(boolean p0) {
    }

    public void setHasTransition(boolean p0) {
    }

    public void setHasCropped(boolean p0) {
    }

    public void setKeyFrameOperations(List<RecordKeyFrameOperation> p0) {
    }

    public void setPath(String p0) {
    }

    public void setFilterPosition(Object p0) {
    }

    public void setAnimationIn(Object p0) {
    }

    public void setAnimationOut(Object p0) {
    }

    public void setAnimationGroups(Object p0) {
    }

    public void setCutStartTimeUs(long p0) {
    }

    public void setCutEndTimeUs(long p0) {
    }

    public void setBackgroundBitmapPath(String p0) {
    }

    public void setBackgroundColor(int p0) {
    }

    public void setBackgroundVirtual(Object p0) {
    }

    public void setHasDurationClip(boolean p0) {
    }

    public void setFirstDurationClip(boolean p0) {
    }

    public void setTransitionIndex(int p0) {
    }

    public void setTransitionPath(String p0) {
    }

    public void setCropLeft(Object p0) {
    }

    public void setCropTop(Object p0) {
    }

    public void setCropWidth(int p0) {
    }

    public void setCropHeight(int p0) {
    }
}
