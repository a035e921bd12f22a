package com.seldeno.lansongvideoedit.view;

import android.graphics.Canvas;
/**
 * AudioTimeViewManager of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class AudioTimeViewManager {

    public interface OnWidthChangeListener {
        void onLeftChange(float left);

        void onRightChange(float right);

        void onChangeEnd(float start, float end);
    }

    public AudioTimeViewManager() {
    }

    public AudioTimeViewManager(MediaEntityBean p0) {
    }

    public void setMediaEntityBean(MediaEntityBean p0) {
    }

    public long getCutStartTime() {
        return 0;
    }

    public long getCutEndTime() {
        return 0;
    }

    public Object setOnWidthChangeListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void toDraw(Canvas p0) {
    }

    public void initWaveformData(int p0, int p1) {
    }

    public boolean whetherInLeftRectF(float p0, float p1) {
        return false;
    }

    public boolean whetherInRightRectF(float p0, float p1) {
        return false;
    }

    public void clipLeft(float p0) {
    }

    public void clipRight(float p0) {
    }

    public void clipEnd() {
    }
}
