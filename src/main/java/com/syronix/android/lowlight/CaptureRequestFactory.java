package com.syronix.android.lowlight;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import java.util.ArrayList;

public interface CaptureRequestFactory {

    /**
     * These are fully qualified class names held as plain strings that the compiler does not
     * check. Renaming or moving those classes requires updating these by hand.
     */
    String HDRPLUS_REQUEST_CLASS = "com.syronix.android.lowlight.HdrPlusCaptureRequest";
    String MTK_REQUEST_CLASS = "com.syronix.android.lowlight.MTKMutilFrameCaptureRequest";
    String QCOM_REQUEST_CLASS = "com.syronix.android.lowlight.QcomMfnrCaptureRequest";

    /**
     * @return image size
     */
    Size getImageSize();

    /**
     * reset state
     */
    void reset();

    /**
     * @param data image data
     * @param width image width
     * @param heidht image height
     * @param format image format
     */
    void processImage(byte[] data, int width, int heidht, int format);

    /**
     *  create multiple capture requests
     * @param cameraDevice   current camera device
     * @return  capture request builders
     */
    ArrayList<CaptureRequest.Builder>  createRequestBuilders(CameraDevice cameraDevice);

    /**
     *  create single capture request
     * @param cameraDevice  current camera device
     * @return capture request builder
     */
    CaptureRequest.Builder createRequestBuilder(CameraDevice cameraDevice);

    /**
     * @return  total frame count
     */
    int getFrameCount();

    /**
     * @param result capture result
     */
    void onCaptureResult(CaptureResult result);


}
