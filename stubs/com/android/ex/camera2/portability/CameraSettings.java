// Stand-in for the AOSP camera portability library's CameraSettings: what the app asks of the next
// preview and capture. A proxy hands out a copy (getSettings) and takes it back (applySettings).
package com.android.ex.camera2.portability;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraSettings {
    CameraCapabilities.FocusMode focusMode = CameraCapabilities.FocusMode.AUTO;
    List<Camera.Area> focusAreas = new ArrayList<>();
    Size previewSize;
    Size photoSize;
    int jpegQuality = 95;
    boolean recordingHint;

    public CameraSettings() {
    }

    public CameraSettings(CameraSettings other) {
        this.focusMode = other.focusMode;
        this.focusAreas = other.focusAreas == null ? null : new ArrayList<>(other.focusAreas);
        this.previewSize = other.previewSize;
        this.photoSize = other.photoSize;
        this.jpegQuality = other.jpegQuality;
        this.recordingHint = other.recordingHint;
    }

    /** Focus mode. */
    public void setFocusMode(CameraCapabilities.FocusMode mode) {
        this.focusMode = mode;
    }

    /** Focus areas (null or empty: the camera's own). */
    public void setFocusAreas(List<Camera.Area> areas) {
        this.focusAreas = areas;
    }

    /** Photo size. */
    public void setPhotoSize(Size size) {
        this.photoSize = size;
    }

    /** Preview size. */
    public void setPreviewSize(Size size) {
        this.previewSize = size;
    }

    /** The preview size set. */
    public Size getPreviewSize() {
        return previewSize;
    }

    /** JPEG quality, 1 to 100. */
    public void setJpegQuality(int quality) {
        this.jpegQuality = quality;
    }

    /** Recording hint. */
    public void setRecordingHint(boolean hint) {
        this.recordingHint = hint;
    }
}
