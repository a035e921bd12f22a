// Stand-in for the capture callbacks of the AOSP camera portability library's camera2 agent: the
// shutter moment and the captured picture (JPEG bytes, or a YUV image) with its capture result.
package com.android.ex.camera2.portability;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

public class CameraCallbacks {

    public interface ShutterCallback {
        void onShutter(CameraImpl.PictureTaker camera);
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpegData, Image image, CameraImpl.PictureTaker camera, TotalCaptureResult result);
    }
}
