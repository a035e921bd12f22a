/*
 * Posted by BurstPictureCallback at each capture start, and only when a shutter callback is set,
 * so run() calls onShutter with the picture taker without a null check.
 */
package com.android.ex.camera2.portability;

import android.media.MediaActionSound;

// Posted to notify the shutter callback
class BurstShutterRunnable implements Runnable {
    final BurstPictureCallback callback;

    BurstShutterRunnable(BurstPictureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.pictureTaker.soundEnabled) {
            final MediaActionSound sound = callback.pictureTaker.sound;
        }

        callback.shutterCallback.onShutter(callback.pictureTaker);
    }
}
