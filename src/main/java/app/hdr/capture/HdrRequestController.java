package app.hdr.capture;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import java.util.ArrayList;

/**
 * Builds and drives the multi-frame capture requests required by the
 * vendor HDR pipeline.
 */
public interface HdrRequestController {

    /**
     * Vendor request-builder class name.
     */
    String REQUEST_CLASS_NAME = "com.syronix.android.hdr.HDRCaptureRequest";

    /**
     * Preview size to request from the camera.
     */
    Size getPreviewSize();

    /**
     * Builds the list of burst capture requests for the current shot.
     */
    ArrayList<CaptureRequest.Builder> createRequests(CameraDevice device);

    /**
     * Builds a single still-capture request for the current shot.
     */
    CaptureRequest.Builder createRequest(CameraDevice device);

    /**
     * Feeds a completed frame buffer back into the vendor pipeline.
     *
     * @param buffer the frame pixels
     */
    void addFrame(byte[] buffer, int width, int height, int rotation);

    /**
     * Forwards a capture result to the vendor pipeline.
     */
    void onCaptureResult(CaptureResult result);

    /**
     * Number of frames expected by the current capture plan.
     */
    int getFrameCount();

}
