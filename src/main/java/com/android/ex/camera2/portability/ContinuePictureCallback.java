/*
 * Handles camera2 capture events and ImageReader images for continuous shooting and posts app
 * callbacks to one handler. Capture starts post shutter runnables, and completed captures store
 * their TotalCaptureResult in pictureTaker.latestResult and open conditionVariable. Each image is
 * either copied to bytes or, for YUV_420_888, left in cameraImpl.latestImage for the YUV runnable.
 * That runnable waits up to 1000 ms on conditionVariable and reads latestImage only when it runs,
 * so it delivers whichever image is latest at that moment.
 */
package com.android.ex.camera2.portability;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;

import java.nio.ByteBuffer;

import com.android.ex.camera2.portability.log.CameraLog;

class ContinuePictureCallback extends CameraImpl.CaptureCallbackBase {

    /**
     * Shared state: the runnables read latestResult from it, and cameraImpl.latestImage is the
     * image last acquired here.
     */
    final CameraImpl.PictureTaker pictureTaker;

    final CameraCallbacks.ShutterCallback shutterCallback;

    final Handler handler;

    /**
     * Opened on each completed capture. The YUV runnable closes it after each wait, so the next
     * wait is for the next capture.
     */
    final ConditionVariable conditionVariable;

    final CameraCallbacks.PictureCallback pictureCallback;

    /**
     * Runnables are posted to mainHandler. A null shutterCallback skips shutter notices, and a
     * null pictureCallback makes every image be closed undelivered.
     */
    ContinuePictureCallback(CameraImpl.PictureTaker pictureTaker, CameraCallbacks.ShutterCallback shutterCallback, Handler mainHandler, ConditionVariable conditionVariable, CameraCallbacks.PictureCallback pictureCallback) {
        super();
        this.pictureTaker = pictureTaker;
        this.shutterCallback = shutterCallback;
        this.handler = mainHandler;
        this.conditionVariable = conditionVariable;
        this.pictureCallback = pictureCallback;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onCaptureCompleted,frameNumber:" + result.getFrameNumber());
        // The result is stored before the condition opens, so the YUV runnable woken by it reads
        // this capture's result.
        pictureTaker.latestResult = result;
        conditionVariable.open();
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        // Only logged; a failure does not open conditionVariable, so a waiting YUV runnable
        // resumes at its 1000 ms timeout unless another capture completes.
        super.onCaptureFailed(session, request, failure);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onCaptureFailed");
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        super.onCaptureSequenceAborted(session, sequenceId);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onCaptureSequenceAborted");
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onCaptureSequenceCompleted,frameNumber:" + frameNumber);
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onCaptureStarted,frameNumber:" + frameNumber);
        if (shutterCallback != null) {
            handler.post(new ContinuePictureShutterRunnable(this));
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takeContinuePicture onImageAvailable");
        // Overwritten on every image. For YUV it is not closed here, because the runnable reads
        // this field later and passes the Image on.
        pictureTaker.cameraImpl.latestImage = reader.acquireNextImage();
        if (pictureCallback != null) {
            if (pictureTaker.cameraImpl.latestImage.getFormat() == ImageFormat.YUV_420_888) {
                handler.post(new ContinuePictureYuvImageRunnable(this));
            } else {
                final Image.Plane[] planes = pictureTaker.cameraImpl.latestImage.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                // Plane 0 is copied so the image can be closed before the posted runnable runs.
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                handler.post(new ContinuePictureJpegRunnable(this, data));
                pictureTaker.cameraImpl.latestImage.close();
            }
        } else {
            // No picture callback: the image is closed at once to release its buffer to the
            // reader.
            pictureTaker.cameraImpl.latestImage.close();
        }
    }
}
