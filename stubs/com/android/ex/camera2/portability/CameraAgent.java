// Stand-in for the AOSP camera portability library's CameraAgent: opens and closes a camera, describes
// the cameras and takes an exception callback. The camera comes back as a CameraProxy through a
// CameraOpenCallback; the proxy's callbacks report autofocus, preview frames, the shutter and the
// picture.
package com.android.ex.camera2.portability;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;

public abstract class CameraAgent {

    public abstract void openCamera(Handler handler, int cameraId, CameraOpenCallback callback);

    /** Closes the open camera. */
    public abstract void closeCamera();

    /** The cameras of the device. */
    public abstract CameraDeviceInfo getCameraDeviceInfo();

    /** Where camera errors go. */
    public abstract void setCameraExceptionCallback(CameraExceptionCallback callback);

    public interface CameraOpenCallback {
        /** Opening the camera failed. */
        void onDeviceOpenFailure(int cameraId, String info);

        /** The camera was open already. */
        void onDeviceOpenedAlready(int cameraId, String info);

        void onCameraDisabled(int cameraId);

        void onCameraOpened(CameraProxy camera);

        void onReconnectionFailure(CameraAgent agent, String info);
    }

    /** An open camera. */
    public abstract static class CameraProxy {
        /** The camera's id. */
        public abstract int getCameraId();

        /** Lets the camera go; the proxy is unusable afterwards. */
        public abstract void release();

        /** A copy of the current settings. */
        public abstract CameraSettings getSettings();

        /** Applies settings. */
        public abstract boolean applySettings(CameraSettings settings);

        /** What the camera can do. */
        public abstract CameraCapabilities getCapabilities();

        /** Starts an autofocus scan; the callback hears the result. */
        public abstract void autoFocus(Handler handler, CameraAutoFocusCallback callback);

        /** Cancels autofocus. */
        public abstract void cancelAutoFocus();

        /** Display orientation in degrees. */
        public abstract void setDisplayOrientation(int degrees);

        /** JPEG orientation in degrees. */
        public abstract void setJpegOrientation(int degrees);

        /** Video-size preview flags (recording mode, video stabilisation). */
        public abstract void m(boolean enabled);

        public abstract void k(boolean enabled);

        /** The texture the preview draws into. */
        public abstract void setPreviewTexture(SurfaceTexture surfaceTexture);

        /** Preview frames (NV21) to callback; null stops them. */
        public abstract void setPreviewDataCallback(Handler handler, CameraPreviewDataCallback callback);

        /** Starts the preview. */
        public abstract void startPreview();

        /** Second step of the old camera API's preview start; nothing to do on camera2. */
        public abstract void m0();

        /** Stops the preview. */
        public abstract void stopPreview();

        /** A buffer for the next preview frame. */
        public abstract void addCallbackBuffer(byte[] buffer);

        /** Takes a picture: shutter, then raw, postview and JPEG pictures (each may be null). */
        public abstract void takePicture(Handler handler, CameraShutterCallback shutter, CameraPictureCallback raw,
                CameraPictureCallback postview, CameraPictureCallback jpeg);
    }

    public interface CameraAutoFocusCallback {
        void onAutoFocus(boolean focused, CameraProxy camera);
    }

    public interface CameraPreviewDataCallback {
        void onPreviewFrame(byte[] data, CameraProxy camera);
    }

    public interface CameraShutterCallback {
        void onShutter(CameraProxy camera);
    }

    public interface CameraPictureCallback {
        void onPictureTaken(byte[] jpegData, Image image, CameraProxy camera, TotalCaptureResult result);
    }
}
