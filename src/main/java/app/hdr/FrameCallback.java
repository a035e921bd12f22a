package app.hdr;

/**
 * SWNR process-frame callback.
 */
public interface FrameCallback {

    /**
     * Called when a processed frame is delivered.
     */
    void onFrame(byte[] data, int length);
}
