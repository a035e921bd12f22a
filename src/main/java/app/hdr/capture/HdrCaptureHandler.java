package app.hdr.capture;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageReader;
import android.util.Range;
import android.util.Size;

/**
 * Adapts the camera2 capture callbacks/data-flow to the vendor
 * {@code com.syronix.android.hdr.HDRCaptureResult} implementation.
 */
public interface HdrCaptureHandler {

    /**
     * Vendor result-handler class name.
     */
    String RESULT_CLASS_NAME = "com.syronix.android.hdr.HDRCaptureResult";

    /**
     * Supplies the active size configuration and AE-compensation range.
     */
    void configure(Context context, Size pictureSize, Size previewSize, Range<Integer> aeCompRange);

    /**
     * The {@link ImageReader.OnImageAvailableListener} that handles captured frames.
     */
    ImageReader.OnImageAvailableListener getImageListener();

    /**
     * Sets the exposure parameters.
     */
    void setExposure(int ev, int digitalGain, int sensitivity);

    /**
     * Returns the capture callback of the pipeline.
     */
    CameraCaptureSession.CaptureCallback getCaptureCallback();

    /**
     * Sets the listener that receives messages and results.
     *
     * @param listener to set
     */
    void setResultListener(HdrResultListener listener);

    /**
     * Resets the handler.
     */
    void reset();

}
