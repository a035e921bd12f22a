package app.camera.util;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristics keys by name, for vendor keys the SDK does not declare.
 */
public class CameraKeyUtils {

    public static <T> CameraCharacteristics.Key<T> createCharacteristicsKey(String name, Class<T> type) {
        return new CameraCharacteristics.Key<T>(name, type);
    }
}
