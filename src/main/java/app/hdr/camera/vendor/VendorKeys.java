package app.hdr.camera.vendor;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.util.CameraKeyUtils;

/**
 * Qualcomm-specific ({@code org.codeaurora.qcamera3.*}) camera2 characteristics keys.
 */
public class VendorKeys {

    // Supported sharpness range for the sensor.
    public static final CameraCharacteristics.Key<int[]> SHARPNESS_RANGE =
            CameraKeyUtils.createCharacteristicsKey("org.codeaurora.qcamera3.sharpness.range", int[].class);

    // Supported saturation range for the sensor.
    public static final CameraCharacteristics.Key<int[]> SATURATION_RANGE =
            CameraKeyUtils.createCharacteristicsKey("org.codeaurora.qcamera3.saturation.range", int[].class);

    // Available exposure metering modes.
    public static final CameraCharacteristics.Key<int[]> EXPOSURE_METERING_MODES =
            CameraKeyUtils.createCharacteristicsKey("org.codeaurora.qcamera3.exposure_metering.available_modes", int[].class);

}
