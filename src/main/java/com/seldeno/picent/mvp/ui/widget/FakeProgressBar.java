/*
 * Drives its own progress with an animator that runs from the current value up to 95 out of 100
 * over 8 seconds while the bar is visible and attached, and cancels it when the bar is hidden or
 * detached. The visibility and attach callbacks share the animator field, so at most one animation
 * runs at a time.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that shows work of unknown length: while visible it creeps towards
 * 95 % (slower and slower) and is hidden by its owner when the work is done.
 */
public class FakeProgressBar extends ProgressBar {

    private ValueAnimator animator;

    public FakeProgressBar(Context context) {
        this(context, null);
    }

    public FakeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public FakeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
    }

    private void startFake() {
        // A running animator is kept, so repeated visibility callbacks do not restart it. Starting
        // from getProgress makes a bar shown again resume where it stopped, since nothing here
        // resets the value.
        if (animator != null) return;
        animator = ValueAnimator.ofInt(getProgress(), 95);
        animator.setDuration(8000);
        // A decelerate factor of 2 makes most of the progress happen early and slows it near 95.
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void stopFake() {
        if (animator != null) {
            // Cancelling leaves the progress where it is; clearing the field lets the next start
            // begin a new run.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility can change before the bar is attached; onAttachedToWindow covers that case by
        // checking isShown.
        if (visibility == VISIBLE && isAttachedToWindow()) startFake();
        else stopFake();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) startFake();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFake();
        super.onDetachedFromWindow();
    }
}
