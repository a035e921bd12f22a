package com.android.ex.camera2.portability;

// Posted to deliver JPEG data once the capture result has arrived
class TakePictureDelayedJpegRunnable implements Runnable {
    final TakePictureCallback callback;
    final byte[] data;

    TakePictureDelayedJpegRunnable(TakePictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * Carries data from onPictureData. The wait of up to 1000 ms lets this capture's result arrive
     * first; on timeout whatever result is stored is delivered.
     */
    @Override
    public void run() {
        // Wait up to one second for the capture result.
        callback.conditionVariable.block(1000L);

        // Notify app.
        callback.pictureCallback.onPictureTaken(data, null,
                callback.pictureTaker, callback.pictureTaker.latestResult);
    }
}
