package com.android.ex.camera2.portability;

// Posted to deliver the latest YUV image to the picture callback
class CancelableBurstYuvImageRunnable implements Runnable {
    final CancelableBurstPictureCallback callback;

    CancelableBurstYuvImageRunnable(CancelableBurstPictureCallback callback) {
        this.callback = callback;
    }

    /**
     * Delivers immediately with no wait for the capture result, so latestResult may belong to an
     * earlier frame and latestImage may be newer.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(null, callback.pictureTaker.cameraImpl.latestImage, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
