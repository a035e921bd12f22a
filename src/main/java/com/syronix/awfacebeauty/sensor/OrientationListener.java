package com.syronix.awfacebeauty.sensor;

/**
 * Told when the device's rotation (0, 90, 180 or 270 degrees) changes.
 */
public interface OrientationListener {
    void onRotationChanged(int rotation);
}
