package com.syronix.android.lowlight;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Registered on a CaptureResultHandler through setCaptureListener to receive frame bytes, capture
 * results and error text.
 */
public interface CaptureListener {

    /**
     * @param data frame data
     * @param format frame data format
     */
    void onImageData(byte[] data, int format);

    /**
     * @param result capture result
     */
    void onCaptureComplete(TotalCaptureResult result);


    void onError(String error);

    /**
     * @param result capture result.
     */
    void onProcessedResult(TotalCaptureResult result);
}
