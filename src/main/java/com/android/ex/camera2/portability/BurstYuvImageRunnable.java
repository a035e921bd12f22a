package com.android.ex.camera2.portability;

// Posted to deliver the latest YUV image once the capture result has arrived
class BurstYuvImageRunnable implements Runnable {
    final BurstPictureCallback callback;

    BurstYuvImageRunnable(BurstPictureCallback callback) {
        this.callback = callback;
    }

    /**
     * latestImage is read when this runs, not when it was posted, so a newer image may have
     * replaced it. The wait blocks the handler thread for up to 1000 ms; on timeout latestResult
     * may still hold an earlier capture's result.
     */
    @Override
    public void run() {
        // Wait up to one second for the capture result.
        callback.conditionVariable.block(1000L);
        callback.conditionVariable.close();

        // Notify app.
        callback.pictureCallback.onPictureTaken(null, callback.pictureTaker.cameraImpl.latestImage, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
