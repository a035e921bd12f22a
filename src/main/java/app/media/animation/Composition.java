package app.media.animation;

/**
 * The frame range of an animation: keyframes place themselves by their frame within it.
 */
public class Composition {
    private final float startFrame;
    private final float endFrame;

    public Composition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /** Frames from start to end. */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
