/*
 * Handles camera2 capture events and ImageReader images for a burst that can be cancelled through
 * cameraImpl.burstCaptureCanceled. Capture starts post shutter runnables, and completed captures
 * store their result in pictureTaker.latestResult and open conditionVariable. Each image is posted
 * to the handler either as copied bytes or as a YUV Image. The YUV runnable posted here delivers
 * without waiting, so the result paired with an image is whatever has arrived by then.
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

class CancelableBurstPictureCallback extends CameraImpl.CaptureCallbackBase {

    final CameraImpl.PictureTaker pictureTaker;

    final CameraCallbacks.ShutterCallback shutterCallback;

    final Handler handler;

    /**
     * Opened on each completed capture; the YUV runnable of this class does not wait on it.
     */
    final ConditionVariable conditionVariable;

    final CameraCallbacks.PictureCallback pictureCallback;

    /**
     * All runnables go to mainHandler. A null shutterCallback means no shutter notices, and a null
     * pictureCallback means images are closed without being delivered.
     */
    CancelableBurstPictureCallback(CameraImpl.PictureTaker pictureTaker, CameraCallbacks.ShutterCallback shutterCallback, Handler mainHandler, ConditionVariable conditionVariable, CameraCallbacks.PictureCallback pictureCallback) {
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
        // Written before the condition opens so any waiter sees this capture's result; the JPEG
        // and YUV runnables read it only when they run.
        pictureTaker.latestResult = result;
        conditionVariable.open();
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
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
            handler.post(new CancelableBurstShutterRunnable(this));
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takeBurstPicture onImageAvailable mBurstCaptureCanceled = "+pictureTaker.cameraImpl.burstCaptureCanceled);
        // Once cancelled, an arriving image is neither acquired nor delivered, and latestImage
        // keeps its previous value.
        if(pictureTaker.cameraImpl.burstCaptureCanceled){
            return;
        }
        pictureTaker.cameraImpl.latestImage = reader.acquireNextImage();
        if (pictureCallback != null) {
            if (pictureTaker.cameraImpl.latestImage.getFormat() == ImageFormat.YUV_420_888) {
                // The YUV Image stays open and goes to the picture callback; the runnable's
                // constructor captures latestImage now, before a later image replaces it.
                handler.post(new CancelableBurstYuvImageRunnable(this));
            } else {
                byte[] data = null;
                // If reading plane 0 throws, the stack trace is printed and data stays null. A
                // runnable carrying null bytes is still posted, and then the image is closed.
                try {
                    final Image.Plane[] planes = pictureTaker.cameraImpl.latestImage.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    data = new byte[buffer.remaining()];
                    buffer.get(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
                handler.post(new CancelableBurstJpegRunnable(this, data));
                pictureTaker.cameraImpl.latestImage.close();
            }
        } else {
            // With no picture callback the image is closed at once so the reader can reuse its
            // buffer.
            pictureTaker.cameraImpl.latestImage.close();
        }
    }
}
