/*
 * Handles camera2 capture events and ImageReader images for a still capture and posts app
 * callbacks to one handler. Completed captures store their TotalCaptureResult in
 * pictureTaker.latestResult and open conditionVariable. The YUV runnable and the delayed JPEG
 * runnable posted from onPictureData block on it for up to 1000 ms, so they deliver with that
 * result. JPEG bytes from the reader are delivered at once, and a failed capture reports straight
 * to the picture callback when cameraImpl.notifyOnFailure is set.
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

class TakePictureCallback extends CameraImpl.CaptureCallbackBase {

    final CameraImpl.PictureTaker pictureTaker;

    final CameraCallbacks.ShutterCallback shutterCallback;

    final Handler handler;

    final ConditionVariable conditionVariable;

    final CameraCallbacks.PictureCallback pictureCallback;

    /**
     * Runnables go to mainHandler. A null shutterCallback means no shutter runnable, and a null
     * pictureCallback means each image is closed without delivery.
     */
    TakePictureCallback(CameraImpl.PictureTaker pictureTaker, CameraCallbacks.ShutterCallback shutterCallback, Handler mainHandler, ConditionVariable conditionVariable, CameraCallbacks.PictureCallback pictureCallback) {
        super();
        this.pictureTaker = pictureTaker;
        this.shutterCallback = shutterCallback;
        this.handler = mainHandler;
        this.conditionVariable = conditionVariable;
        this.pictureCallback = pictureCallback;
    }

    @Override
    public void onPictureData(byte[] data) {
        // Bytes handed in this way are delivered by a runnable that first waits up to 1000 ms for
        // the capture result.
        handler.post(new TakePictureDelayedJpegRunnable(this, data));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // frameNumber falls back to 0 for a null result and only feeds the log line; a null result
        // is still stored as latestResult.
        long frameNumber = 0;
        if (result != null) {
            frameNumber = result.getFrameNumber();
        }
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureCompleted,frameNumber:"+frameNumber);
        // Stored before the condition opens so a runnable woken by it reads this capture's result.
        pictureTaker.latestResult = result;
        conditionVariable.open();
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureFailed");
        // When notifyOnFailure is set, the picture callback is called directly, not posted to the
        // handler, with no data, cameraImpl.latestImage and the last stored result.
        if(pictureTaker.cameraImpl.notifyOnFailure){
            if(pictureCallback != null){
                pictureCallback.onPictureTaken(null, pictureTaker.cameraImpl.latestImage,
                        pictureTaker, pictureTaker.latestResult);
            }
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        long frameNumber = 0;
        if (partialResult != null) {
            frameNumber = partialResult.getFrameNumber();
        }
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureProgressed,frameNumber:"+frameNumber);
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        super.onCaptureSequenceAborted(session, sequenceId);
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureSequenceAborted");
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureSequenceCompleted,frameNumber:"+frameNumber);
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureStarted,frameNumber:"+frameNumber);
        if (shutterCallback != null) {
            handler.post(new TakePictureShutterRunnable(this));
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onImageAvailable");
        // Kept local rather than in cameraImpl.latestImage and handed to the YUV runnable, so each
        // posted runnable holds its own image.
        Image image = reader.acquireNextImage();
        if (pictureCallback != null) {
            if (image.getFormat() == ImageFormat.YUV_420_888) {
                // The YUV Image is not closed here; it stays open and is passed to the picture
                // callback.
                handler.post(new TakePictureYuvImageRunnable(this,image));
            } else {
                final Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                // Plane 0 is copied out so the image can be closed before the runnable runs.
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                handler.post(new TakePictureJpegRunnable(this, data));
                image.close();
            }
        } else {
            // With no picture callback the image is closed at once so the reader can reuse its
            // buffer.
            image.close();
        }
    }
}
