/*
 * Shows an audio trim strip whose drawing, size handling and handle hit areas all live in an
 * AudioTimeViewManager, and turns horizontal drags on its left or right handle into trim calls. A
 * drag starts on ACTION_DOWN inside a handle and feeds each move's x offset to clipLeft or
 * clipRight. It ends with clipEnd on release or cancel. Without a manager the view draws nothing
 * and leaves touches to View.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class AudioTimeView extends View {

    private AudioTimeViewManager audioTimeViewManager;

    public AudioTimeViewManager getAudioTimeViewManager() {
        return audioTimeViewManager;
    }

    public AudioTimeView(Context context) {
        super(context);

    }

    public AudioTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (audioTimeViewManager != null) {
            audioTimeViewManager.toDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Waveform data is rebuilt only when the size actually changes, and only if a manager is
        // set by then.
        if (audioTimeViewManager != null) {
            audioTimeViewManager.initWaveformData(w, h);
        }
    }

    float lastX;
    float lastY;
    float firstX;
    float firstY;

    long lastTime;

    boolean leftChecked = false;
    boolean rightChecked = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a manager the default View handling decides whether the gesture is consumed.
        if (audioTimeViewManager == null) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = event.getX();
                firstY = event.getY();
                lastX = firstX;
                lastY = firstY;

                lastTime = System.currentTimeMillis();

                // A new hit test runs only when no handle is held; the left handle is checked
                // first, so a touch inside both grabs the left one.
                if (!leftChecked && !rightChecked) {

                    leftChecked = audioTimeViewManager.whetherInLeftRectF(firstX, firstY);
                    if (leftChecked) {
                        rightChecked = false;
                        // Stops parent views from intercepting the rest of the gesture while a
                        // handle is held.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        rightChecked = audioTimeViewManager.whetherInRightRectF(firstX, firstY);
                        if (rightChecked) {
                            leftChecked = false;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal step since the previous event is used: going from x 100 to
                // 112 passes 12, and vertical movement is ignored.
                float dx = event.getX() - lastX;

                if (leftChecked) {
                    audioTimeViewManager.clipLeft(dx);
                    invalidate();
                }
                if (rightChecked) {
                    audioTimeViewManager.clipRight(dx);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // clipEnd runs once per handle drag, after which the parent may intercept touches
                // again.
                if (leftChecked || rightChecked) {
                    leftChecked = false;
                    rightChecked = false;
                    audioTimeViewManager.clipEnd();
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // While a manager is set, every gesture is consumed, even one that hits no handle.
        return true;
    }

    public void setAudioTimeViewManager(AudioTimeViewManager audioTimeViewManager) {
        this.audioTimeViewManager = audioTimeViewManager;
        requestLayout();
    }
}
