package com.android.ex.camera2.portability;

import android.media.Image;

// Posted to deliver the YUV image that was latest when it was posted, once the capture result has arrived
class BurstYuvImageRunnable implements Runnable {
    final BurstPictureCallback callback;
    final Image image;

    BurstYuvImageRunnable(BurstPictureCallback callback) {
        this.callback = callback;
        this.image = callback.pictureTaker.cameraImpl.latestImage;
    }

    /**
     * The image is the one that was latest when this was posted, so each image is delivered once
     * even when a newer one has arrived since. The wait blocks the handler thread for up to
     * 1000 ms; on timeout latestResult may still hold an earlier capture's result.
     */
    @Override
    public void run() {
        // Wait up to one second for the capture result.
        callback.conditionVariable.block(1000L);
        callback.conditionVariable.close();

        // Notify app.
        callback.pictureCallback.onPictureTaken(null, image, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
