/*
 * Posted by TakePictureCallback on each capture start, and only when a shutter callback is set. On
 * the handler thread it plays the shutter click when sound is enabled and a MediaActionSound
 * exists, then calls onShutter.
 */
package com.android.ex.camera2.portability;

import android.media.MediaActionSound;

import com.android.ex.camera2.portability.log.CameraLog;

// Posted to play the shutter sound and notify the shutter callback
class TakePictureShutterRunnable implements Runnable {
    final TakePictureCallback callback;

    TakePictureShutterRunnable(TakePictureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.pictureTaker.soundEnabled) {
            final MediaActionSound sound = callback.pictureTaker.sound;
            if (sound != null) {
                // Any exception from play is printed and swallowed, so onShutter below still runs.
                try {
                    CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureStarted, MediaActionSound play");
                    sound.play(MediaActionSound.SHUTTER_CLICK);
                    CameraLog.debug(CameraImpl.TAG, "AppFw takePicture onCaptureStarted, MediaActionSound play end");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        callback.shutterCallback.onShutter(callback.pictureTaker);
    }
}
