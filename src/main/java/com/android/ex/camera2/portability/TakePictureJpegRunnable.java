package com.android.ex.camera2.portability;

// Posted to deliver JPEG data to the picture callback
class TakePictureJpegRunnable implements Runnable {
    final TakePictureCallback callback;
    final byte[] data;

    TakePictureJpegRunnable(TakePictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * No wait: if the image arrives before the capture result, latestResult may still be from an
     * earlier capture.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(data, null,
                callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
