/*
 * Keeps the state of a two-handle audio cut bar that a host view draws and feeds with touches.
 * initWaveformData must run first: it sets the size, the handle width and a cut spanning the whole
 * audio; toDraw draws nothing before it. The host then tests a touch with whetherInLeftRectF or
 * whetherInRightRectF, passes drag deltas to clipLeft or clipRight, and calls clipEnd when the
 * drag ends. Positions are kept in pixels and turned into times only when read.
 */
package com.seldeno.lansongvideoedit.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.seldeno.lansongvideoedit.bean.MediaEntityBean;

/**
 * What AudioTimeView draws for one audio: a bar the width of the view standing for the whole
 * audio, with a left and a right handle that cut it. Dragging a handle moves it (the handles
 * never cross); the cut is read back in the audio's time.
 */
public class AudioTimeViewManager {

    public interface OnWidthChangeListener {
        void onLeftChange(float left);

        void onRightChange(float right);

        void onChangeEnd(float start, float end);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint keptPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF leftRectF = new RectF();
    private final RectF rightRectF = new RectF();
    private MediaEntityBean mediaEntityBean;
    private OnWidthChangeListener onWidthChangeListener;
    private float width;
    private float height;
    private float handleWidth;
    /**
     * left and right are offsets along the usable span, measured from the inner edge of the left
     * handle, from 0 to usable(); the clip methods keep left at or below right.
     */
    private float left;
    private float right;

    public AudioTimeViewManager() {
        barPaint.setColor(Color.parseColor("#33FFFFFF"));
        keptPaint.setColor(Color.parseColor("#8824A0FF"));
        handlePaint.setColor(Color.WHITE);
    }

    public AudioTimeViewManager(MediaEntityBean p0) {
        this();
        this.mediaEntityBean = p0;
    }

    public void setMediaEntityBean(MediaEntityBean p0) {
        this.mediaEntityBean = p0;
    }

    private long duration() {
        return mediaEntityBean == null ? 0 : mediaEntityBean.duration;
    }

    /**
     * Held at 1 or more, so the cut-time divisions never divide by zero, even when the view is
     * narrower than two handles.
     */
    private float usable() {
        return Math.max(1, width - 2 * handleWidth);
    }

    /**
     * Maps the offset linearly onto the duration: width 400 and height 40 give handles of 10 and a
     * usable span of 380, so left 95 on a duration of 8000 gives 95 / 380 * 8000 = 2000. With no
     * bean the duration is 0 and so is every cut time.
     */
    public long getCutStartTime() {
        return (long) ((left / usable()) * duration());
    }

    public long getCutEndTime() {
        return (long) ((right / usable()) * duration());
    }

    public void setOnWidthChangeListener(AudioTimeViewManager.OnWidthChangeListener p0) {
        this.onWidthChangeListener = p0;
    }

    public void toDraw(Canvas p0) {
        if (width <= 0) return;
        p0.drawRect(handleWidth, 0, width - handleWidth, height, barPaint);
        // The kept part is shifted by handleWidth because the offsets start after the left handle.
        p0.drawRect(handleWidth + left, 0, handleWidth + right, height, keptPaint);
        p0.drawRect(leftRectF, handlePaint);
        p0.drawRect(rightRectF, handlePaint);
    }

    /** Lays the bar out for a view of the given size, with the whole audio kept. */
    public void initWaveformData(int p0, int p1) {
        width = p0;
        height = p1;
        handleWidth = Math.max(1, p1 / 4f);
        left = 0;
        right = usable();
        layoutHandles();
    }

    private void layoutHandles() {
        leftRectF.set(left, 0, left + handleWidth, height);
        // The right handle sits just past the right offset, so at left == right the two handles
        // touch without overlapping.
        rightRectF.set(handleWidth + right, 0, handleWidth + right + handleWidth, height);
    }

    public boolean whetherInLeftRectF(float p0, float p1) {
        return leftRectF.contains(p0, p1);
    }

    public boolean whetherInRightRectF(float p0, float p1) {
        return rightRectF.contains(p0, p1);
    }

    public void clipLeft(float p0) {
        // Adds the drag delta, then clamps to between 0 and right, so the left handle cannot pass
        // the right one.
        left = Math.max(0, Math.min(right, left + p0));
        layoutHandles();
        if (onWidthChangeListener != null) onWidthChangeListener.onLeftChange(left);
    }

    public void clipRight(float p0) {
        // Clamped to between left and usable(), the mirror of clipLeft.
        right = Math.max(left, Math.min(usable(), right + p0));
        layoutHandles();
        if (onWidthChangeListener != null) onWidthChangeListener.onRightChange(right);
    }

    public void clipEnd() {
        // The cut times are longs, widened to float for the listener.
        if (onWidthChangeListener != null) onWidthChangeListener.onChangeEnd(getCutStartTime(), getCutEndTime());
    }
}
