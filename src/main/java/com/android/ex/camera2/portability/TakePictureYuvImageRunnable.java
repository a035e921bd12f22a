package com.android.ex.camera2.portability;

import android.media.Image;

// Posted to deliver a YUV image once the capture result has arrived
class TakePictureYuvImageRunnable implements Runnable {
    final TakePictureCallback callback;
    /**
     * Holds the image taken at post time rather than the shared latestImage, so later images
     * cannot replace it. Nothing here closes it.
     */
    final Image image;

    TakePictureYuvImageRunnable(TakePictureCallback callback, Image image) {
        this.callback = callback;
        this.image = image;
    }

    /**
     * Blocks the handler thread up to 1000 ms; on timeout latestResult may still be an earlier
     * capture's result.
     */
    @Override
    public void run() {
        // Wait up to one second for the capture result.
        callback.conditionVariable.block(1000L);

        // Notify app.
        callback.pictureCallback.onPictureTaken(null, image,
                callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
