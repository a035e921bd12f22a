package com.android.ex.camera2.portability;

// Posted to deliver JPEG data to the picture callback
class BurstJpegRunnable implements Runnable {
    final BurstPictureCallback callback;
    final byte[] data;

    BurstJpegRunnable(BurstPictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * data is a copy taken before the image was closed. latestResult is read without waiting, so
     * it may belong to an earlier capture.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(data, null, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
