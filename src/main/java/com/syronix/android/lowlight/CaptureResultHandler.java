package com.syronix.android.lowlight;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageReader;
import android.util.Size;

public interface CaptureResultHandler {

    /**
     * These class names are unchecked strings and must be kept in step with the actual package and
     * class names.
     */
    String MTK_RESULT_CLASS = "com.syronix.android.lowlight.MTKMutilFrameCaptureResult";
    String QCOM_RESULT_CLASS = "com.syronix.android.lowlight.QcomMfnrCaptureResult";
    String HDRPLUS_RESULT_CLASS = "com.syronix.android.lowlight.HdrPlusCaptureResult";

    /**
     * set up capture result handler
     * @param context context
     * @param outSize output size
     */
    void setup(Context context, Size outSize);

    /**
     *  configure this capture result handler;
     * @param iso  current iso value
     * @param exp  current exposure time
     * @param fpsRate  current fps.
     */
    void configureCapture(int iso, int exp, int fpsRate);

    /**
     * @param listener current listener
     */
    void setCaptureListener(CaptureListener listener);

    void release();

    /**
     * callback for capture session
     * @return  capture callback
     */
    CameraCaptureSession.CaptureCallback getCaptureCallback();

    /**
     * image listener to receive ImageReader's data
     * @return image listener
     */
    ImageReader.OnImageAvailableListener getImageListener();

}
