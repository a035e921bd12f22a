/*
 * Imitates the SDK's camera layer with no camera behind it: each getter returns a fixed zero,
 * false or null, and each setter or action ignores its arguments, so nothing here switches, zooms,
 * focuses or mattes.
 */
package com.lansosdk.box;

import android.content.Context;
import com.lansosdk.LanSongFilter.ImageFilter;
/**
 * Stand-in for SystemCameraLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class SystemCameraLayer extends LSOCamLayer {

    public int getGreenMattingLevel() {
        return 0;
    }

    public boolean isFrontCamera() {
        return false;
    }

    public void setLayoutSize(int p0, int p1, int p2, int p3) {
    }

    public void init() {
    }

    public void setGreenMattingType(LSOGreenMattingType p0) {
    }

    public void setGreenMattingLevel(int p0) {
    }

    public void restart() {
    }

    public OnLayerTextureOutListener textureOutListener;

    public void setOnCameraChangedListener(OnCameraChangedListener p0) {
    }

    public int cameraWidth;

    public int cameraHeight;

    public void switchCamera() {
    }

    public void toggleFlash() {
    }

    public void focus(int p0, int p1) {
    }

    public LSOAIMattingType getAIMattingType() {
        return null;
    }

    public LSOGreenMattingType getMattingType() {
        return null;
    }

    public LSORect getCurrentRectInView() {
        return null;
    }

    public boolean isPipEnabled() {
        return false;
    }

    public boolean getTouchEnable() {
        return false;
    }

    public int getZoomLevel() {
        return 0;
    }

    public boolean isGreenMatting() {
        return false;
    }

    public void removeFilter(ImageFilter p0) {
    }

    public void setContext(Context p0) {
    }

    public void setAIMattingType(LSOAIMattingType p0) {
    }

    public void setBeautyLevel(float p0) {
    }

    public void setFilter(ImageFilter p0) {
    }

    public void setGreenMattingProtectRect(float p0, float p1, float p2, float p3) {
    }

    public void setZoomLevel(int p0) {
    }

    public void setScaleType(LSOScaleType p0) {
    }

    public SystemCameraLayer() {
    }

    public SystemCameraLayer(Context p0, CameraHandler p1, int p2, int p3, boolean p4, int p5) {
    }
}
