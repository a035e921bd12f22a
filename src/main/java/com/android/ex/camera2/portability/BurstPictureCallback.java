/*
 * Receives camera2 capture events and ImageReader images during a burst and turns them into app
 * callbacks posted to one handler. Each capture start posts a shutter runnable. Each completed
 * capture stores its TotalCaptureResult in pictureTaker.latestResult and opens conditionVariable.
 * Each image is either copied out as bytes or passed on as a YUV Image. The YUV runnable waits on
 * conditionVariable before delivering, so its image is paired with the newest result that has
 * arrived by then.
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

class BurstPictureCallback extends CameraImpl.CaptureCallbackBase {

    /**
     * Shared with the posted runnables, which read latestResult from it; its cameraImpl holds
     * latestImage, the image most recently acquired here.
     */
    final CameraImpl.PictureTaker pictureTaker;

    final CameraCallbacks.ShutterCallback shutterCallback;

    final Handler handler;

    /**
     * Opened on every completed capture and waited on by the YUV runnable, which closes it again
     * after each wait so the next wait is for the next capture.
     */
    final ConditionVariable conditionVariable;

    final CameraCallbacks.PictureCallback pictureCallback;

    /**
     * Every runnable is posted to mainHandler. A null shutterCallback turns off shutter notices,
     * and a null pictureCallback makes each image be closed without being delivered.
     */
    BurstPictureCallback(CameraImpl.PictureTaker pictureTaker, CameraCallbacks.ShutterCallback shutterCallback, Handler mainHandler, ConditionVariable conditionVariable, CameraCallbacks.PictureCallback pictureCallback) {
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
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureCompleted");
        // The result is written before the condition is opened, so a YUV runnable woken by it
        // reads this capture's result.
        pictureTaker.latestResult = result;
        conditionVariable.open();
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        // Only logged: a failed capture does not open conditionVariable, so a waiting YUV runnable
        // resumes at its 1000 ms timeout unless another capture completes first.
        super.onCaptureFailed(session, request, failure);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureFailed");
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureProgressed");
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        super.onCaptureSequenceAborted(session, sequenceId);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureSequenceAborted");
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureSequenceCompleted");
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onCaptureStarted");
        if (shutterCallback != null) {
            handler.post(new BurstShutterRunnable(this));
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onImageAvailable");
        // Kept in the shared field. The YUV runnable built just below copies the reference in its
        // constructor, before a later image replaces it, and the Image stays open for the picture
        // callback.
        pictureTaker.cameraImpl.latestImage = reader.acquireNextImage();
        if (pictureCallback != null) {
            if (pictureTaker.cameraImpl.latestImage.getFormat() == ImageFormat.YUV_420_888) {
                handler.post(new BurstYuvImageRunnable(this));
            } else {
                final Image.Plane[] planes = pictureTaker.cameraImpl.latestImage.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                // Plane 0 is copied out so the image can be closed before the runnable runs;
                // remaining() is the byte count from the buffer's position to its limit.
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                handler.post(new BurstJpegRunnable(this, data));
                pictureTaker.cameraImpl.latestImage.close();
            }
        } else {
            // With no picture callback the image is closed at once, which gives its buffer back to
            // the reader.
            pictureTaker.cameraImpl.latestImage.close();
        }
    }
}
