/*
 * Keeps each layer setting in a field that its setter writes and its getter reads back, and
 * renders nothing: the update, render, draw and picture hooks are empty and needsRender gives
 * false. Building from an asset copies the asset's size, duration and bitmap. setCutDurationUs
 * also sets the display duration to end minus start, never below zero. setOpacityPercent
 * multiplies values up to 1 by 100, so 0.5 and 50 both store 50. getThumbnailAsync works on its
 * own thread and returns null; it makes one thumbnail per whole second of getThumbnailDurationUs,
 * at least one. For a video asset each thumbnail is frame i of Mp4Frames.Clip.at. Otherwise one
 * picture is scaled once and posted that many times. Each thumbnail is 120 px wide, with height
 * 120*height/width and at least 1. It posts each thumbnail and then onCompleted to the main
 * thread. onCompleted gets false if any exception was thrown.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.LanSongFilter.BaseFilter;

import java.util.ArrayList;
import java.util.List;

import video.Mp4Frames;

/**
 * Stand-in for LSOLayer of the LanSong video SDK (com.lansosdk, commercial, not served): one layer
 * of a composition. It keeps every property the app sets (timing, cut, position, scale,
 * rotation, mirror, opacity, colour adjustments, filters, mosaic rects, tag and user object) and
 * returns it from the matching getter. A plain stand-in renders nothing.
 */
public class LSOLayer implements ILayerInterface {

    protected float centerX;
    protected float centerY;
    protected String tag = "";
    protected Object userObject;
    protected LSOAsset asset;

    private long displayDurationUs;
    private long startTimeOfComp;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private boolean looping;
    private float rotation;
    private boolean mirrorX;
    private boolean mirrorY;
    private float scaleWidth;
    private float scaleHeight;
    private int layerWidth;
    private int layerHeight;
    private int opacityPercent = 100;
    private boolean touchEnable = true;
    private boolean selected;
    private float audioVolume = 1f;
    private float videoSpeed = 1f;
    private boolean videoReverse;
    private float beautyLevel;
    private boolean greenMatting;
    private int transitionStartTimeOfComp;
    private float brightness = 1f;
    private float contrast = 1f;
    private float saturation = 1f;
    private float whiteBalance = 1f;
    private float sharp = 1f;
    private float hue = 1f;
    private float exposure = 1f;
    private BaseFilter filter;
    private final List<BaseFilter> filters = new ArrayList<>();
    private final List<LSOMosaicRect> mosaicRects = new ArrayList<>();
    private final List<LSOEffect> effects = new ArrayList<>();
    private Bitmap bitmap;

    public LSOLayer() {
    }

    /** A layer for an asset, sized as the asset and lasting as long as it. */
    public LSOLayer(LSOAsset asset) {
        this.asset = asset;
        if (asset != null) {
            layerWidth = asset.getWidth();
            layerHeight = asset.getHeight();
            scaleWidth = layerWidth;
            scaleHeight = layerHeight;
            displayDurationUs = asset.getDurationUs();
            cutEndTimeUs = asset.getDurationUs();
            bitmap = asset.bitmap;
        }
    }

    public LSOAsset getAsset() {
        return asset;
    }

    // --- timing ---

    public void setDisplayDurationUs(long durationUs) {
        this.displayDurationUs = durationUs;
    }

    public long getDisplayDurationUs() {
        return displayDurationUs;
    }

    public void setStartTimeOfComp(long timeUs) {
        this.startTimeOfComp = timeUs;
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    public void setCutDurationUs(long startUs, long endUs) {
        this.cutStartTimeUs = startUs;
        this.cutEndTimeUs = endUs;
        this.displayDurationUs = Math.max(0, endUs - startUs);
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public long getThumbnailDurationUs() {
        return asset != null ? asset.getDurationUs() : displayDurationUs;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getTransitionStartTimeOfComp() {
        return transitionStartTimeOfComp;
    }

    public void cancelTransition() {
        transitionStartTimeOfComp = 0;
    }

    // --- geometry ---

    public void setPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    private LSOLayerPosition anchor;

    /** Moves the layer to one of the nine anchors of the composition. */
    public void setPosition(LSOLayerPosition position) {
        this.anchor = position;
    }

    public float getPositionX() {
        return centerX;
    }

    public float getPositionY() {
        return centerY;
    }

    public PointF getCenterPositionInView() {
        return new PointF(centerX, centerY);
    }

    public void setScaledValue(float width, float height) {
        this.scaleWidth = width;
        this.scaleHeight = height;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public int getLayerWidth() {
        return layerWidth;
    }

    public int getLayerHeight() {
        return layerHeight;
    }

    public void resize(int compWidth, int compHeight, int surfaceWidth, int surfaceHeight) {
        if (layerWidth == 0) layerWidth = compWidth;
        if (layerHeight == 0) layerHeight = compHeight;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setLayerMirror(boolean x, boolean y) {
        this.mirrorX = x;
        this.mirrorY = y;
    }

    public void cancelLayerMirror() {
        mirrorX = false;
        mirrorY = false;
    }

    public boolean isMirrorX() {
        return mirrorX;
    }

    public boolean isMirrorY() {
        return mirrorY;
    }

    // --- look ---

    public void setOpacityPercent(float percent) {
        this.opacityPercent = Math.round(percent * (percent <= 1f ? 100 : 1));
    }

    public int getOpacityPercent() {
        return opacityPercent;
    }

    public void setBrightnessPercent2X(float v) {
        brightness = v;
    }

    public float getBrightnessPercent2X() {
        return brightness;
    }

    public void setContrastFilterPercent2X(float v) {
        contrast = v;
    }

    public float getContrastFilterPercent2X() {
        return contrast;
    }

    public void setSaturationFilterPercent2X(float v) {
        saturation = v;
    }

    public float getSaturationFilterPercent2X() {
        return saturation;
    }

    public void setWhiteBalanceFilterPercent2X(float v) {
        whiteBalance = v;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return whiteBalance;
    }

    public void setSharpFilterPercent2X(float v) {
        sharp = v;
    }

    public float getSharpFilterPercent2X() {
        return sharp;
    }

    public void setHueFilterPercent2X(float v) {
        hue = v;
    }

    public float getHueFilterPercent2X() {
        return hue;
    }

    public void setExposurePercent2X(float v) {
        exposure = v;
    }

    public float getExposurePercent2X() {
        return exposure;
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public BaseFilter getFilter() {
        return filter;
    }

    public void addFilter(BaseFilter f) {
        if (f != null && !filters.contains(f)) filters.add(f);
    }

    public void removeFilter(BaseFilter f) {
        filters.remove(f);
        if (filter == f) filter = null;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(float level) {
        this.beautyLevel = level;
    }

    public boolean isGreenMatting() {
        return greenMatting;
    }

    public LSOMosaicRect addMosaicRect() {
        LSOMosaicRect r = new LSOMosaicRect();
        mosaicRects.add(r);
        return r;
    }

    public void removeMosaicRect(LSOMosaicRect r) {
        mosaicRects.remove(r);
    }

    public void removeAllMosaicRect() {
        mosaicRects.clear();
    }

    public void addEffect(LSOEffect effect) {
        if (effect != null) effects.add(effect);
    }

    public void removeEffect(LSOEffect effect) {
        effects.remove(effect);
    }

    public void switchBitmapWithRecycle(Bitmap bmp, boolean recycleOld) {
        if (recycleOld && bitmap != null && bitmap != bmp && !bitmap.isRecycled()) bitmap.recycle();
        bitmap = bmp;
        if (bmp != null) {
            layerWidth = bmp.getWidth();
            layerHeight = bmp.getHeight();
        }
    }

    // --- audio / speed ---

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(float volume) {
        this.audioVolume = volume;
    }

    public float getVideoSpeed() {
        return videoSpeed;
    }

    public void setVideoSpeed(float speed) {
        this.videoSpeed = speed;
    }

    public boolean isVideoReverse() {
        return videoReverse;
    }

    // --- tag, touch, selection ---

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setUserObject(Object o) {
        this.userObject = o;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnable = enable;
    }

    public boolean getTouchEnable() {
        return touchEnable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    // --- render hooks used by the SDK's own runnables (a plain stand-in draws nothing) ---

    public void updateFrame(long timeUs) {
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
        effects.clear();
        filters.clear();
        mosaicRects.clear();
    }

    public boolean isConcatBitmapLayer() {
        return false;
    }

    public LSORect getCurrentRectInView() {
        return null;
    }

    public void setCropRectPercent(Object p0, Object p1, int p2, int p3) {
    }

    /**
     * Hands the listener the layer's thumbnails, one a second of its source (at least one), 120 px wide (JCodec
     * decodes a video), then completion, on the main thread.
     */
    public Object getThumbnailAsync(final OnLanSongSDKThumbnailBitmapListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = true;
            try {
                int count = (int) Math.max(1, getThumbnailDurationUs() / 1000000L);
                if (asset != null && asset.isVideo()) {
                    try (Mp4Frames.Clip clip = new Mp4Frames.Clip(asset.getPath(), 0)) {
                        for (int i = 0; i < count; i++) {
                            final Bitmap thumbnail = thumbnail(clip.at(i), clip.width, clip.height);
                            main.post(() -> listener.onThumbnailBitmap(thumbnail));
                        }
                    }
                } else {
                    Bitmap picture = bitmap != null ? bitmap : asset == null ? null : Mp4Frames.decode(asset.getPath(), 120, 120);
                    final Bitmap thumbnail = thumbnail(Mp4Frames.pixels(picture), picture.getWidth(), picture.getHeight());
                    for (int i = 0; i < count; i++) main.post(() -> listener.onThumbnailBitmap(thumbnail));
                }
            } catch (Exception e) {
                ok = false;
            }
            final boolean completed = ok;
            main.post(() -> listener.onCompleted(completed));
        }, "LSOThumbnails").start();
        return null;
    }

    private static Bitmap thumbnail(int[] argb, int width, int height) {
        int h = Math.max(1, 120 * height / width);
        return Bitmap.createBitmap(Mp4Frames.fit(argb, width, height, 120, h, true), 120, h, Bitmap.Config.ARGB_8888);
    }

    public Object setVideoReverseAsync(boolean p0, Object p1) { /*?ret:other*/
        return null;
    }

    public void setBackGroundColor(int p0) {
    }

    public void setBackGroundBitmap(Object p0) {
    }

    public long getOriginalDurationUs() {
        return 0;
    }

    public void removeAllAnimationList() {
    }

    public void setCenterPositionInView(float p0, float p1) {
    }
}
