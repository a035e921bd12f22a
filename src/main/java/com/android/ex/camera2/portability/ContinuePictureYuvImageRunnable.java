package com.android.ex.camera2.portability;

// Posted to deliver the latest YUV image once the capture result has arrived
class ContinuePictureYuvImageRunnable implements Runnable {
    final ContinuePictureCallback callback;

    ContinuePictureYuvImageRunnable(ContinuePictureCallback callback) {
        this.callback = callback;
    }

    /**
     * latestImage is read at run time, so a newer image may have replaced it. Blocks the handler
     * thread up to 1000 ms; on timeout latestResult may be stale.
     */
    @Override
    public void run() {
        // Wait up to one second for the capture result.
        callback.conditionVariable.block(1000L);
        callback.conditionVariable.close();

        // Notify app.
        callback.pictureCallback.onPictureTaken(null,
                callback.pictureTaker.cameraImpl.latestImage,
                callback.pictureTaker, this.callback.pictureTaker.latestResult);
    }
}
