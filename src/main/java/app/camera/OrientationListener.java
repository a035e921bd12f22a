package app.camera;

/**
 * Told by OrientationDetector when the device turns to another of 0, 90, 180 or 270 degrees.
 */
public interface OrientationListener {
    void onOrientationChanged(int orientation);
}
