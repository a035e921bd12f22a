package com.android.ex.camera2.portability;

// Posted to deliver JPEG data to the picture callback
class CancelableBurstJpegRunnable implements Runnable {
    final CancelableBurstPictureCallback callback;
    final byte[] data;

    CancelableBurstJpegRunnable(CancelableBurstPictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * data is null when copying the plane failed; the picture callback then gets null for both
     * data and image.
     */
    @Override
    public void run() {
        // Notify app.
        callback.pictureCallback.onPictureTaken(data, null, callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
