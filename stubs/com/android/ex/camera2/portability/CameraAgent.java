// Stand-in for the AOSP camera portability library's CameraAgent: opens (openCamera) and closes (b) a
// camera, describes the cameras (c) and takes an exception callback (j). The camera comes back as a
// CameraProxy through a CameraOpenCallback (a = open failed, c = already open, onCameraDisabled,
// onCameraOpened, onReconnectionFailure).
package com.android.ex.camera2.portability;

import android.os.Handler;

public abstract class CameraAgent {

    public abstract void openCamera(Handler handler, int cameraId, CameraOpenCallback callback);

    /** Closes the open camera. */
    public abstract void b();

    /** The cameras of the device. */
    public abstract CameraDeviceInfo c();

    /** Where camera errors go. */
    public abstract void j(CameraExceptionCallback callback);

    public interface CameraOpenCallback {
        /** Opening the camera failed. */
        void a(int cameraId, String info);

        /** The camera was open already. */
        void c(int cameraId, String info);

        void onCameraDisabled(int cameraId);

        void onCameraOpened(CameraProxy camera);

        void onReconnectionFailure(CameraAgent agent, String info);
    }

    public abstract static class CameraProxy {
        /** The camera's id. */
        public abstract int q();

        /** Lets the camera go; the proxy is unusable afterwards. */
        public abstract void D();
    }
}
