package app.hdr.capture;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Callback surface used by {@link HdrCaptureHandler} to surface
 * progress and results from the vendor capture pipeline.
 */
public interface HdrResultListener {

    /**
     * A message from the pipeline.
     */
    void onMessage(String msg);

    /**
     * A processed image is available.
     */
    void onImage(byte[] data, int rotation);

    /**
     * Capture metadata for the current frame.
     */
    void onMetadata(TotalCaptureResult result);

    /**
     * The terminal capture completed.
     */
    void onResult(TotalCaptureResult result);

}
