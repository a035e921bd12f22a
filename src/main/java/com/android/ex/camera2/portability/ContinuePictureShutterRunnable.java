/*
 * Posted on each capture start only when a shutter callback is set, so run() calls onShutter
 * without a null check.
 */
package com.android.ex.camera2.portability;

// Posted to notify the shutter callback
class ContinuePictureShutterRunnable implements Runnable {
    final ContinuePictureCallback callback;

    ContinuePictureShutterRunnable(ContinuePictureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.shutterCallback.onShutter(callback.pictureTaker);
    }
}
