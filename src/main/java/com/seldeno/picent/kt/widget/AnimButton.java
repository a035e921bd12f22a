/*
 * A text view that centres its text and runs an endless scale pulse between startLoop and
 * stopLoop. It holds at most one animator at a time, and detaching from the window always stops
 * it.
 */
package com.seldeno.picent.kt.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The order button of the VIP page: a text button that, while looping, gently pulses (scales up
 * and back) to draw the eye.
 */
public class AnimButton extends AppCompatTextView {

    /**
     * Null whenever no pulse has been started or after stopLoop has run.
     */
    private ObjectAnimator pulse;

    public AnimButton(Context context) {
        this(context, null);
    }

    public AnimButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setBtnText(CharSequence text) {
        setText(text);
    }

    public void startLoop() {
        // Calling startLoop again while a pulse runs does nothing, so repeated calls never stack
        // animators on the same scale properties.
        if (pulse != null && pulse.isRunning()) return;
        // Each cycle grows both axes together from 1 to 1.06, which is 6% larger, then returns to
        // 1.
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.06f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.06f, 1f));
        pulse.setDuration(1200);
        // Each 1200 ms cycle ends at 1f, the value the next one starts from, so endless restarts
        // show no jump.
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    public void stopLoop() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Cancel leaves the scale at whatever mid-cycle value it had reached, for example 1.03, so
        // normal size is restored explicitly; this also runs when no animator existed.
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped before detaching so an endless animation does not keep running
        // on a view that is off screen.
        stopLoop();
        super.onDetachedFromWindow();
    }
}
