// Stand-in for the AOSP camera portability library's CameraAgent as the app's camera engine knows it
// (minified h_2): the camera proxy n and the callbacks for autofocus (c_2), preview frames (m), the
// shutter (o), the picture (l_2) and opening (j_2, an adapter onto CameraAgent.CameraOpenCallback).
package com.android.ex.camera2.portability;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;

public abstract class h_2 extends CameraAgent {

    /** An open camera. */
    public abstract static class n extends CameraAgent.CameraProxy {
        /** A copy of the current settings. */
        public abstract CameraSettings y();

        /** Applies settings. */
        public abstract boolean b(CameraSettings settings);

        /** What the camera can do. */
        public abstract CameraCapabilities u();

        /** Starts an autofocus scan; the callback hears the result. */
        public abstract void d(Handler handler, c_2 callback);

        /** Cancels autofocus. */
        public abstract void e();

        /** Display orientation in degrees. */
        public abstract void L(int degrees);

        /** JPEG orientation in degrees. */
        public abstract void O(int degrees);

        /** Video-size preview flags (recording mode, video stabilisation). */
        public abstract void m(boolean enabled);

        public abstract void k(boolean enabled);

        /** The texture the preview draws into. */
        public abstract void h0(SurfaceTexture surfaceTexture);

        /** Preview frames (NV21) to callback; null stops them. */
        public abstract void b0(Handler handler, m callback);

        /** Starts the preview. */
        public abstract void r0();

        /** Second step of the old camera API's preview start; nothing to do on camera2. */
        public abstract void m0();

        /** Stops the preview. */
        public abstract void u0();

        /** A buffer for the next preview frame. */
        public abstract void a(byte[] buffer);

        /** Takes a picture: shutter, then raw, postview and JPEG pictures (each may be null). */
        public abstract void D0(Handler handler, o shutter, l_2 raw, l_2 postview, l_2 jpeg);
    }

    public interface c_2 {
        void a(boolean focused, n camera);
    }

    public interface m {
        void a(byte[] data, n camera);
    }

    public interface o {
        void a(n camera);
    }

    public interface l_2 {
        void a(byte[] jpegData, Image image, n camera, TotalCaptureResult result);
    }

    /** An open callback in the engine's terms; d receives the camera. */
    public abstract static class j_2 implements CameraAgent.CameraOpenCallback {
        public abstract void d(n camera);

        public abstract void b(int cameraId);

        public abstract void e(h_2 agent, String info);

        @Override
        public void onCameraOpened(CameraAgent.CameraProxy camera) {
            d((n) camera);
        }

        @Override
        public void onCameraDisabled(int cameraId) {
            b(cameraId);
        }

        @Override
        public void onReconnectionFailure(CameraAgent agent, String info) {
            e((h_2) agent, info);
        }
    }
}
