/*
 * Holds a single AnimatorSet and the most recent pair of scale animators, so isAnimating reports
 * only the latest pulse. Both play methods build X and Y animators that go from a start scale back
 * to 1.0 over 250 ms with deceleration. If a pulse is still running, it is first jumped to its end
 * values and then a new set is started.
 */
package com.seldeno.picent.ad;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Plays a short X+Y scale pulse on a view. Each call ends the previous AnimatorSet and uses a new one.
 */
public class ScaleAnimationHelper {

    /**
     * A public, mutable static that getInstance creates on first use; code outside this class can
     * replace it.
     */
    public static ScaleAnimationHelper instance;

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    private AnimatorSet animatorSet;

    private ScaleAnimationHelper() {
        animatorSet = new AnimatorSet();
    }

    public static ScaleAnimationHelper getInstance() {
        if (instance == null) {
            synchronized (ScaleAnimationHelper.class) {
                if (instance == null) {
                    instance = new ScaleAnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false until the first play call, because both animators start out null.
     */
    public boolean isAnimating() {
        return scaleXAnimator != null && scaleYAnimator != null && animatorSet != null
                && (scaleXAnimator.isRunning() || scaleYAnimator.isRunning());
    }

    /**
     * 小-大
     * @param v view
     */
    public void playShrinkRebound(final View v) {
        // Starts at 95% of normal size, so the view looks briefly pressed and then grows back to
        // full size.
        scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f);

        // end() snaps the earlier pulse to its final scale of 1.0, so the view is not left partly
        // scaled when the new set starts.
        animatorSet.end();
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.start();
    }

    /**
     * 大-小
     * @param v view
     */
    public void playOvershootRebound(final View v) {
        // Starts at 105%, the mirror of the shrink pulse, and settles back to full size.
        scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.05f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.05f, 1.0f);

        animatorSet.end();
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.start();
    }
}
