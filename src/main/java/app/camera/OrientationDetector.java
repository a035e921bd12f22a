/*
 * Turns accelerometer readings into one of four rotations in degrees. start registers a listener
 * with the sensor manager at normal delay and stop unregisters it, each guarded by registered so
 * that repeated calls do nothing. The listener passes accelerometer events to onSensorEvent, which
 * picks a rotation when force on x or y is large enough and reports it to any listener set.
 */
package app.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationDetector {
    private static final String TAG = "Accelerometer";
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;
    /**
     * Last rotation picked; reset to 0 by the constructor and by each start.
     */
    private int orientation;
    private SensorEventListener sensorListener;
    private OrientationListener listener;
    private SensorManager sensorManager = null;
    private boolean registered = false;


    /**
     * The axis with the larger magnitude decides, provided either exceeds 3: x=-8, y=2 gives 90,
     * while x=1, y=-2 leaves orientation unchanged. The listener is called on each qualifying
     * event even when the rotation repeats.
     */
    private void onSensorEvent(float[] values) {
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // 仅当x或y方向的加速度足够大时才更新方向
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            // A tie such as x=5, y=5 goes to the y branch.
            if (Math.abs(x) > Math.abs(y)) {
                if (x > 0) {
                    orientation = ROTATION_270;
                } else {
                    orientation = ROTATION_90;
                }
            } else {
                if (y > 0) {
                    orientation = ROTATION_0;
                } else {
                    orientation = ROTATION_180;
                }
            }

            if (listener != null) {
                listener.onOrientationChanged(orientation);
            }
        }
    }

    public OrientationDetector(Context context) {
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // use only the main orientation sensors, ignore the others
                    onSensorEvent(event.values);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientation = 0;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (registered == true) {
            return;
        }
        registered = true;
        orientation = 0;
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop () {
        if (registered == false) {
            return;
        }
        registered = false;
        sensorManager.unregisterListener(sensorListener);
    }
}
