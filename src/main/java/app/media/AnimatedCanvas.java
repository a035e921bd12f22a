package app.media;

import android.animation.ValueAnimator;

/**
 * Drives an animation from 0 to 1 and reports the progress of progressSource to callback on
 * every frame (through FrameUpdateListener).
 */
public class AnimatedCanvas {
    public interface ProgressCallback {
        void onProgress(float progress);
    }

    public interface ProgressSource {
        float getProgress();
    }

    ProgressCallback callback;
    ProgressSource progressSource;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public AnimatedCanvas(ProgressCallback callback) {
        this.callback = callback;
        this.progressSource = new ProgressSource() {
            @Override
            public float getProgress() {
                return animator.getAnimatedFraction();
            }
        };
        animator.addUpdateListener(new FrameUpdateListener(this));
        animator.start();
    }
}
