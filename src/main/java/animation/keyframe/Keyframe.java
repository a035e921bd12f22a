/*
 * Describes one animation segment between startValue and endValue, and places it on the 0 to 1
 * progress scale of its Composition so callers can test with containsFrame whether a progress
 * value falls inside it. Start and end progress are computed the first time they are asked for and
 * then cached, with Float.MIN_VALUE marking a value not yet computed. A keyframe built from a
 * single value has no composition or interpolator and spans the whole range 0 to 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.media.animation.Composition;

public class Keyframe<T> {
    private final Composition composition;
    /**
     * Cache marker; each getter replaces it the first time it runs with a composition present.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public final Interpolator interpolator;
    public PointF spatialInPoint = null;
    public final float startFrame;
    public Float endFrame;
    public final T startValue;
    public final T endValue;
    public PointF spatialOutPoint = null;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public final boolean containsFrame(float progress) {
        // The end is exclusive, so adjacent keyframes don't both claim a shared boundary; for a
        // keyframe covering 0.25 to 0.5, progress 0.5 returns false.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        } else {
            if (this.startProgress == Float.MIN_VALUE) {
                // Example: a composition starting at frame 0 with 100 duration frames and a
                // startFrame of 25 gives 0.25.
                this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.startProgress;
        }
    }

    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0F;
        } else {
            if (this.endProgress == Float.MIN_VALUE) {
                if (this.endFrame == null) {
                    // A null end frame means the keyframe runs to the end of the composition.
                    this.endProgress = 1.0F;
                } else {
                    float durationFrames = this.endFrame - this.startFrame;
                    float durationProgress = durationFrames / this.composition.getDurationFrames();
                    // Continuing the example, an endFrame of 50 adds 25/100 to the start progress,
                    // giving 0.5.
                    this.endProgress = this.getStartProgress() + durationProgress;
                }
            }

            return this.endProgress;
        }
    }

    public final boolean hasNoInterpolator() {
        return this.interpolator == null;
    }

    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
