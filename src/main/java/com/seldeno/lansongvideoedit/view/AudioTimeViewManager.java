package com.seldeno.lansongvideoedit.view;

import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import android.graphics.Canvas;
/**
 * AudioTimeViewManager of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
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

    public void setOnWidthChangeListener(AudioTimeViewManager.OnWidthChangeListener p0) {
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
