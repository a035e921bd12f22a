package app.media.data.effect.keyframe;

/**
 * Parameters of a layer at one frame (a key frame); frame is the frame number they apply to.
 */
public class FrameParams {
    public int frame;

    public FrameParams(int frame) {
        this.frame = frame;
    }
}
