// Stand-in for the state the AOSP camera portability library's camera2 agent shares with its capture
// callbacks (TakePictureCallback, BurstPictureCallback, ... in the app's tree): the latest YUV image,
// whether a burst was cancelled, whether a failed capture is still reported, and per picture taker
// its latest capture result and shutter sound.
package com.android.ex.camera2.portability;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;

public class CameraImpl {
    public static final String TAG = "CameraImpl";

    /** The latest image read for a YUV capture. */
    volatile Image latestImage;
    /** Set when a running burst is cancelled; later images are then dropped. */
    volatile boolean burstCaptureCanceled;
    /** Whether a failed capture still reaches the picture callback (with no data). */
    boolean notifyOnFailure;

    /**
     * Takes pictures on one camera: holds the result of the latest capture and plays the shutter
     * sound when enabled.
     */
    public static class PictureTaker {
        final CameraImpl cameraImpl;
        volatile TotalCaptureResult latestResult;
        boolean soundEnabled = true;
        MediaActionSound sound;

        public PictureTaker(CameraImpl cameraImpl) {
            this.cameraImpl = cameraImpl;
            this.sound = new MediaActionSound();
            this.sound.load(MediaActionSound.SHUTTER_CLICK);
        }
    }

    /**
     * Capture callback that also reads the images of the capture; onPictureData takes JPEG bytes
     * that arrive apart from an ImageReader.
     */
    public abstract static class CaptureCallbackBase extends CameraCaptureSession.CaptureCallback
            implements ImageReader.OnImageAvailableListener {

        public void onPictureData(byte[] data) {
        }
    }
}
