/*
 * Schedules one Runnable on the ImageView's queue that shows the next frame and posts itself again
 * after duration ms. stop removes it and runs on detach or at the end of a non-repeating run. The
 * stopped flag is shared by every path, so an animation built with no view or no frames never
 * shows a frame and never reports an end.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Plays drawable frames on an ImageView, one every duration ms, starting at once; with repeat the
 * frames loop until the view leaves its window. The listener hears the start, each repeat and
 * the end.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean repeat;
    private AnimationListener animationListener;
    private int index;
    private boolean stopped;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a run that slips through after stop does nothing.
            if (stopped) return;
            // index passes the last frame one duration after that frame was shown. For example,
            // with 3 frames at 100 ms, frames show at 0, 100 and 200 ms, and the end or repeat
            // comes at 300 ms.
            if (index >= frameRes.length) {
                if (!repeat) {
                    stop();
                    return;
                }
                index = 0;
                if (animationListener != null) animationListener.onAnimationRepeat();
            }
            imageView.setImageResource(frameRes[index++]);
            imageView.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.repeat = repeat;
        // With nothing to play the animation starts out stopped, so both stop and the posted start
        // do nothing.
        if (imageView == null || frameRes == null || frameRes.length == 0) {
            stopped = true;
            return;
        }
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });
        // The start is posted rather than run here, so a listener set right after the constructor
        // still hears onAnimationStart.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (stopped) return;
                if (animationListener != null) animationListener.onAnimationStart();
                nextFrame.run();
            }
        });
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void stop() {
        // The guard makes onAnimationEnd fire at most once.
        if (stopped) return;
        stopped = true;
        imageView.removeCallbacks(nextFrame);
        if (animationListener != null) animationListener.onAnimationEnd();
    }
}
