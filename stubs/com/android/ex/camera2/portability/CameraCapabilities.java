// Stand-in for the AOSP camera portability library's CameraCapabilities over
// android.hardware.camera2: the preview, photo and video sizes and the focus modes a camera supports.
package com.android.ex.camera2.portability;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Reads only sizes and focus modes from camera2 characteristics; the library's CameraCapabilities
 * also reports flash, scene and white balance modes, exposure compensation and zoom.
 */
public class CameraCapabilities {

    public enum FocusMode {
        AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, EXTENDED_DOF, FIXED, INFINITY, MACRO
    }

    private final List<Size> previewSizes = new ArrayList<>();
    private final List<Size> photoSizes = new ArrayList<>();
    private final List<Size> videoSizes = new ArrayList<>();
    private final Set<FocusMode> focusModes = EnumSet.noneOf(FocusMode.class);

    public CameraCapabilities(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            addAll(previewSizes, map.getOutputSizes(SurfaceTexture.class));
            addAll(photoSizes, map.getOutputSizes(ImageFormat.JPEG));
            addAll(videoSizes, map.getOutputSizes(MediaRecorder.class));
        }
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (afModes != null) {
            for (int mode : afModes) {
                switch (mode) {
                    case CameraMetadata.CONTROL_AF_MODE_AUTO:
                        focusModes.add(FocusMode.AUTO);
                        break;
                    case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                        focusModes.add(FocusMode.CONTINUOUS_PICTURE);
                        break;
                    case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                        focusModes.add(FocusMode.CONTINUOUS_VIDEO);
                        break;
                    case CameraMetadata.CONTROL_AF_MODE_EDOF:
                        focusModes.add(FocusMode.EXTENDED_DOF);
                        break;
                    case CameraMetadata.CONTROL_AF_MODE_MACRO:
                        focusModes.add(FocusMode.MACRO);
                        break;
                    case CameraMetadata.CONTROL_AF_MODE_OFF:
                        focusModes.add(FocusMode.FIXED);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static void addAll(List<Size> list, android.util.Size[] sizes) {
        if (sizes != null) {
            for (android.util.Size size : sizes) {
                list.add(new Size(size.getWidth(), size.getHeight()));
            }
        }
    }

    /** Preview sizes. */
    public List<Size> getSupportedPreviewSizes() {
        // This and the other getters give out the stub's own collection, so a caller that changes
        // it changes these capabilities; the library's getters return a new copy.
        return previewSizes;
    }

    /** Photo sizes. */
    public List<Size> getSupportedPhotoSizes() {
        return photoSizes;
    }

    /** Video sizes. */
    public List<Size> getSupportedVideoSizes() {
        return videoSizes;
    }

    /** Focus modes. */
    public Set<FocusMode> getSupportedFocusModes() {
        return focusModes;
    }
}
