/*
 * Short view-animation helpers for a 300 ms fade-in, a zero-length shift one view-width to the
 * right, and a one-second slide from that offset back into place. Each animation keeps its end
 * state through fillAfter. A null view builds the animation but never starts it.
 */
package com.seldeno.picent.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

public class ViewAnimationUtils {

    public static void fadeIn(View view) {
        // Alpha goes from fully transparent to opaque, and fillAfter holds full opacity after the
        // 300 ms run.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(null);
        if (view != null) {
            view.startAnimation(alphaAnimation);
        }
    }

    public static void resetTranslation(View view) {
        // X starts and ends at one full view-width to the right. With zero duration and fillAfter,
        // the view jumps there at once and stays shifted.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(0L);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    public static void slideInFromRight(View view, @Nullable Animation.AnimationListener animationListener) {
        // Moves from one view-width right to the view's own position over 1000 ms. The listener is
        // attached before starting, so it only gets callbacks when the view is non-null.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000L);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setAnimationListener(animationListener);
        if (view != null) {
            view.startAnimation(animation);
        }
    }
}
