/*
 * Turns accelerometer readings into one of four device rotations. Whichever of the x and y gravity
 * components is larger picks the axis, and its sign picks the direction. start registers the
 * listener and stop removes it. The rotation is stored and reported to the listener only when it
 * changes.
 */
package com.syronix.awfacebeauty.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer and reduces the device's tilt to a rotation of 0, 90, 180 or 270
 * degrees; the listener hears each change.
 */
public class OrientationSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private OrientationListener listener;
    /**
     * Starts at 0 without a notice, so a device that begins upright never triggers a callback.
     */
    private int rotation = 0;

    public OrientationSensor(Context context) {
        // getSystemService may return null, which is why start and stop check it.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int newRotation;
        // The axis with the larger magnitude wins. For example, x = 9.5 and y = 1 gives 90, and x
        // = -9 and y = 2 gives 270. When |x| equals |y|, the y axis decides.
        if (Math.abs(x) > Math.abs(y)) {
            newRotation = x > 0 ? 90 : 270;
        } else {
            // A positive y, such as 9.8 when the device is held upright, gives 0; a negative y
            // gives 180.
            newRotation = y > 0 ? 0 : 180;
        }
        if (newRotation != rotation) {
            rotation = newRotation;
            if (listener != null) {
                listener.onRotationChanged(rotation);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
