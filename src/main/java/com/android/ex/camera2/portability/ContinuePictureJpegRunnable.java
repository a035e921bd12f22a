package com.android.ex.camera2.portability;

// Posted to deliver JPEG data to the picture callback
class ContinuePictureJpegRunnable implements Runnable {
    final ContinuePictureCallback callback;
    final byte[] data;

    ContinuePictureJpegRunnable(ContinuePictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * data is a copy taken before close. latestResult is read without waiting, so it may belong to
     * an earlier frame.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(data, null,
                callback.pictureTaker, this.callback.pictureTaker.latestResult);
    }
}
