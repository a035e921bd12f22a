// Stand-in for the AOSP camera portability library's camera agent. There is no camera device on this
// machine: the agent describes no cameras and answers every open through the open callback's failure.
package com.android.ex.camera2.portability;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class Camera2Agent extends CameraAgent {

    Camera2Agent(Context context) {
    }

    @Override
    public void openCamera(Handler handler, final int cameraId, final CameraOpenCallback callback) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceOpenFailure(cameraId, "no camera " + cameraId);
            }
        });
    }

    @Override
    public void closeCamera() {
    }

    @Override
    public CameraDeviceInfo getCameraDeviceInfo() {
        return new CameraDeviceInfo(null);
    }

    @Override
    public void setCameraExceptionCallback(CameraExceptionCallback callback) {
    }
}
