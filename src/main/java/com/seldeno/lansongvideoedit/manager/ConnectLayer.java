package com.seldeno.lansongvideoedit.manager;

import android.graphics.Color;

import com.seldeno.lansongvideoedit.bean.Constant;

import java.util.List;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;

/**
 * One clip of the main track: its LanSong layer with the clip's source, cut, background,
 * transition to the next clip, its effect being previewed and its key frames (position, size,
 * rotation and opacity at chosen times, applied to the layer as the play head passes).
 */
public class ConnectLayer extends CommonLayer {

    /** Key frame type reported to the listeners (the clip's key frames). */
    public static final int KEY_FRAME_TYPE = 0;
    /** How close (in us) the play head must be to a key frame to count as on it. */
    private static final long KEY_FRAME_TOLERANCE_US = 100000L;

    private LSOLayer lsoLayer;
    private int position;
    private String path;
    private float backgroundBlurLevel;
    private String backgroundPath;
    private String backgroundColor = "#000000";
    private boolean backgroundCancelled;
    private boolean firstDurationClip;
    private boolean hasDurationClip;
    private boolean hasCropped;
    private int cropWidth;
    private int cropHeight;
    private int transitionPathIndex;
    private String transitionPath;
    private long transitionDurationUs;
    private LSOEffect tempLsoEffect;
    private String tempEffectPath;
    private int keyFrameIndex = -1;
    private OnKeyFrameListener onKeyFrameListener;
    private OnPassKeyFrameListener onPassKeyFrameListener;

    public LSCoordinatePointLine lsCoordinatePointLine = new LSCoordinatePointLine();

    public LSScaleValueLine lsScaleValueLine = new LSScaleValueLine();

    public LSRotationLine lsRotationLine = new LSRotationLine();

    public LSOpacityLine lsOpacityLine = new LSOpacityLine();

    /** True while the play head stands on a key frame. */
    public boolean inKeyFrame;

    /** True once the clip has at least one key frame. */
    public boolean hasKeyFrame;

    public ConnectLayer() {
    }

    public ConnectLayer(LSOLayer p0, int p1) {
        super(p0, p1);
        this.lsoLayer = p0;
        this.position = p1;
    }

    public boolean isHasKeyFrame() {
        return hasKeyFrame;
    }

    /** Reports whether the time (on the clip) is on a key frame: the key frame's index and the clip's place. */
    public void findKeyFrame(long p0) {
        List<LSCoordinatePointLine.CoordinatePoint> points = lsCoordinatePointLine.getCoordinatePointList();
        int found = -1;
        for (int i = 0; i < points.size(); i++) {
            if (Math.abs(points.get(i).atTimeUs - p0) <= KEY_FRAME_TOLERANCE_US) {
                found = i;
                break;
            }
        }
        inKeyFrame = found >= 0;
        keyFrameIndex = found;
        if (onPassKeyFrameListener != null) {
            onPassKeyFrameListener.OnPassKeyFrame(inKeyFrame, found, position);
        }
    }

    public String getPath() {
        return path;
    }

    public float getBackgroundBlurLevel() {
        return backgroundBlurLevel;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
        backgroundCancelled = false;
    }

    /** Width of the clip's thumbnail strip: PERBITMAP_SIZE pixels a second. */
    public int getThumbnailsWidth() {
        return (int) Math.max(1, getDuration() * Constant.PERBITMAP_SIZE / 1000000L);
    }

    public LSOLayer getLsoConcatVideoLayer() {
        return lsoLayer;
    }

    /** Changes the length of the transition into the next clip (0 to 2 s is what the UI offers). */
    public void changeTransitionDuration(long p0, boolean p1) {
        if (transitionPathIndex != 0) {
            transitionDurationUs = Math.max(0, Math.min(p0, getDuration()));
        }
    }

    public long getDuration() {
        return lsoLayer == null ? 0 : lsoLayer.getDisplayDurationUs();
    }

    public long getCutEndTimeUs() {
        return lsoLayer == null ? 0 : lsoLayer.getCutEndTimeUs();
    }

    public long getCutStarTimeUs() {
        return lsoLayer == null ? 0 : lsoLayer.getCutStartTimeUs();
    }

    public void cancelTransition() {
        transitionPathIndex = 0;
        transitionPath = null;
        transitionDurationUs = 0;
        if (lsoLayer != null) lsoLayer.cancelTransition();
    }

    /** Sets the transition (its list index and file) and its length. */
    public void setTransition(int p0, String p1, long p2, boolean p3) {
        transitionPathIndex = p0;
        transitionPath = p1;
        transitionDurationUs = Math.max(0, Math.min(p2, getDuration()));
    }

    public long getTransitionDurationUs() {
        return transitionDurationUs;
    }

    public void setOnPassKeyFrameListener(OnPassKeyFrameListener p0) {
        this.onPassKeyFrameListener = p0;
    }

    public void setOnKeyFrameListener(OnKeyFrameListener p0) {
        this.onKeyFrameListener = p0;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The clip's place on the main track. */
    public void setPosition(int p0) {
        this.position = p0;
        this.order = p0;
    }

    /** The background colour as "#RRGGBB" ("#000000" for none). */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    /** Cuts the clip to [start, end] of its source. */
    public void cutoffDurationTimeUs(long p0, long p1, long p2) {
        if (lsoLayer == null) return;
        long start = Math.max(0, p0);
        long end = p1 <= 0 || p1 > p2 ? p2 : p1;
        lsoLayer.setCutDurationUs(start, end);
    }

    public void deleteAllKeyFrame() {
        lsCoordinatePointLine.getCoordinatePointList().clear();
        lsScaleValueLine.getScaleValueList().clear();
        lsRotationLine.getRotationValueList().clear();
        lsOpacityLine.getOpacityValueList().clear();
        hasKeyFrame = false;
        inKeyFrame = false;
        keyFrameIndex = -1;
        if (onKeyFrameListener != null) onKeyFrameListener.OnKeyFrameDeleteAll();
    }

    public LSOEffect getTempLsoEffect() {
        return tempLsoEffect;
    }

    public String getTempEffectPath() {
        return tempEffectPath;
    }

    /** The previewed effect stays on the layer; the clip forgets it as pending. */
    public void completeAddEffect() {
        tempLsoEffect = null;
        tempEffectPath = null;
    }

    /**
     * Previews an effect file on the clip from the given time; a duration of 0 lasts to the
     * clip's end. Returns 0, or -1 when the clip has no layer.
     */
    public int setLsoEffect(String p0, long p1, long p2, boolean p3) {
        if (lsoLayer == null) return -1;
        removeEffect();
        LSOEffect effect = new LSOEffect();
        long start = Math.max(0, p1);
        effect.setStartTimeOfComp(start);
        effect.setDisplayDurationUs(p2 > 0 ? p2 : Math.max(0, lsoLayer.getStartTimeOfComp() + getDuration() - start));
        lsoLayer.addEffect(effect);
        tempLsoEffect = effect;
        tempEffectPath = p0;
        return 0;
    }

    public void removeEffect() {
        if (tempLsoEffect != null && lsoLayer != null) lsoLayer.removeEffect(tempLsoEffect);
        tempLsoEffect = null;
        tempEffectPath = null;
    }

    public void setBackgroundColor(int p0) {
        backgroundColor = String.format("#%06X", 0xFFFFFF & p0);
        backgroundCancelled = false;
        if (lsoLayer != null) lsoLayer.setBackGroundColor(p0);
    }

    public void setBackgroundBlurLevel(float backgroundBlurLevel) {
        this.backgroundBlurLevel = backgroundBlurLevel;
    }

    /** Takes the background off the layer but keeps it, so resumeBackground puts it back. */
    public void cancelBackground() {
        backgroundCancelled = true;
    }

    public void resumeBackground() {
        if (!backgroundCancelled || lsoLayer == null) return;
        backgroundCancelled = false;
        if (!"#000000".equalsIgnoreCase(backgroundColor)) {
            lsoLayer.setBackGroundColor(Color.parseColor(backgroundColor));
        }
        if (backgroundPath != null) lsoLayer.setBackGroundBitmap(backgroundPath);
    }

    public void setFirstDurationClip(boolean firstDurationClip) {
        this.firstDurationClip = firstDurationClip;
        if (firstDurationClip) hasDurationClip = true;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
        super.setHasCropped(hasCropped);
    }

    public boolean isHasDurationClip() {
        return hasDurationClip;
    }

    public boolean isFirstDurationClip() {
        return firstDurationClip;
    }

    public int getTransitionPathIndex() {
        return transitionPathIndex;
    }

    public String getTransitionPath() {
        return transitionPath;
    }

    public boolean isHasCropped() {
        return hasCropped;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /** Adds a key frame at the time (on the clip) with the layer's present position, size, rotation and opacity. */
    public void setKeyFrame(long p0) {
        if (lsoLayer == null) return;
        setKeyFrame(p0, lsoLayer.getPositionX(), lsoLayer.getPositionY(), lsoLayer.getOpacityPercent(),
                lsoLayer.getRotation(), lsoLayer.getScaleWidth(), lsoLayer.getScaleHeight(), true);
    }

    /** Adds a key frame with the given values; notify tells the key frame listener (with the clip's place). */
    public void setKeyFrame(long atTimeUs, float x, float y, float opacity, float rotation, float scaleWidth,
                            float scaleHeight, boolean notify) {
        int index = lsCoordinatePointLine.add(atTimeUs, x, y);
        lsScaleValueLine.add(atTimeUs, scaleWidth, scaleHeight);
        lsRotationLine.add(atTimeUs, rotation);
        lsOpacityLine.add(atTimeUs, opacity);
        hasKeyFrame = true;
        inKeyFrame = true;
        keyFrameIndex = index;
        if (notify && onKeyFrameListener != null) onKeyFrameListener.OnKeyFrameAdd(KEY_FRAME_TYPE, position, atTimeUs);
    }

    /** Puts the layer in the state its key frames give for the time (on the clip). */
    public void getValueAtTimeUs(long p0) {
        if (!hasKeyFrame || lsoLayer == null) return;
        float[] point = lsCoordinatePointLine.getPointAt(p0);
        if (point != null) lsoLayer.setPosition(point[0], point[1]);
        lsoLayer.setScaledValue(lsScaleValueLine.getScaleWidth(p0), lsScaleValueLine.getScaleHeight(p0));
        lsoLayer.setRotation(lsRotationLine.getRotation(p0));
        lsoLayer.setOpacityPercent(lsOpacityLine.getOpacity(p0));
    }

    /** Stores the layer's present values in the key frame the play head stands on. */
    public void updateKeyFrame() {
        if (!inKeyFrame || keyFrameIndex < 0 || lsoLayer == null
                || keyFrameIndex >= lsCoordinatePointLine.getCoordinatePointList().size()) return;
        LSCoordinatePointLine.CoordinatePoint point = lsCoordinatePointLine.getCoordinatePointList().get(keyFrameIndex);
        point.x = lsoLayer.getPositionX();
        point.y = lsoLayer.getPositionY();
        LSScaleValueLine.ScaleValue scale = lsScaleValueLine.getScaleValueList().get(keyFrameIndex);
        scale.scaleWidth = lsoLayer.getScaleWidth();
        scale.scaleHeight = lsoLayer.getScaleHeight();
        lsRotationLine.getRotationValueList().get(keyFrameIndex).rotation = lsoLayer.getRotation();
        lsOpacityLine.getOpacityValueList().get(keyFrameIndex).opacity = lsoLayer.getOpacityPercent();
    }

    public void removeKeyFrame(int p0) {
        List<LSCoordinatePointLine.CoordinatePoint> points = lsCoordinatePointLine.getCoordinatePointList();
        if (p0 < 0 || p0 >= points.size()) return;
        long atTimeUs = points.remove(p0).atTimeUs;
        lsScaleValueLine.getScaleValueList().remove(p0);
        lsRotationLine.getRotationValueList().remove(p0);
        lsOpacityLine.getOpacityValueList().remove(p0);
        hasKeyFrame = !points.isEmpty();
        inKeyFrame = false;
        keyFrameIndex = -1;
        if (onKeyFrameListener != null) onKeyFrameListener.OnKeyFrameDelete(KEY_FRAME_TYPE, p0, atTimeUs);
    }

    public long getStartTimeUs() {
        return lsoLayer == null ? 0 : lsoLayer.getStartTimeOfComp();
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        super.setCropWidth(cropWidth);
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        super.setCropHeight(cropHeight);
    }
}
