package com.android.ex.camera2.portability;

import android.media.Image;

// Posted to deliver the YUV image that was latest when it was posted to the picture callback
class CancelableBurstYuvImageRunnable implements Runnable {
    final CancelableBurstPictureCallback callback;
    final Image image;

    CancelableBurstYuvImageRunnable(CancelableBurstPictureCallback callback) {
        this.callback = callback;
        this.image = callback.pictureTaker.cameraImpl.latestImage;
    }

    /**
     * Delivers immediately with no wait for the capture result, so latestResult may belong to an
     * earlier frame; the image is the one that was latest when this was posted.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(null, image, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
