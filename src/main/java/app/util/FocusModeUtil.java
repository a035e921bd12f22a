/*
 * Checks a focus mode against a camera's supported set, treating a null mode or a null set as
 * unsupported.
 */
package app.util;

import com.android.ex.camera2.portability.CameraCapabilities;

import java.util.Set;

/**
 * Whether a camera supports a focus mode.
 */
public class FocusModeUtil {

    public static boolean isSupported(CameraCapabilities.FocusMode mode, Set<CameraCapabilities.FocusMode> supported) {
        return mode != null && supported != null && supported.contains(mode);
    }
}
