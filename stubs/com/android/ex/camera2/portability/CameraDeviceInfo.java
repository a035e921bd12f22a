// Stand-in for the AOSP camera portability library's CameraDeviceInfo over
// android.hardware.camera2: how many cameras there are, the first back and front one, and per camera
// its facing.
package com.android.ex.camera2.portability;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The library declares CameraDeviceInfo as an interface; this stub is a class built from a
 * CameraManager, where a null manager or any failure while reading the cameras leaves no cameras.
 */
public class CameraDeviceInfo {
    public static final int NO_DEVICE = -1;

    private final Characteristics[] characteristics;

    public CameraDeviceInfo(CameraManager manager) {
        Characteristics[] list = new Characteristics[0];
        if (manager != null) {
            try {
                String[] ids = manager.getCameraIdList();
                list = new Characteristics[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    list[i] = new Characteristics(ids[i], manager.getCameraCharacteristics(ids[i]));
                }
            } catch (CameraAccessException | RuntimeException e) {
                list = new Characteristics[0];
            }
        }
        characteristics = list;
    }

    public Characteristics getCharacteristics(int cameraId) {
        return cameraId >= 0 && cameraId < characteristics.length ? characteristics[cameraId] : null;
    }

    /** Number of cameras. */
    public int getNumberOfCameras() {
        return characteristics.length;
    }

    /** First back camera, or NO_DEVICE. */
    public int getFirstBackCameraId() {
        for (int i = 0; i < characteristics.length; i++) {
            if (characteristics[i].isFacingBack()) return i;
        }
        return NO_DEVICE;
    }

    /** First front camera, or NO_DEVICE. */
    public int getFirstFrontCameraId() {
        for (int i = 0; i < characteristics.length; i++) {
            if (characteristics[i].isFacingFront()) return i;
        }
        return NO_DEVICE;
    }

    public static class Characteristics {
        final String id;
        final CameraCharacteristics characteristics;

        Characteristics(String id, CameraCharacteristics characteristics) {
            this.id = id;
            this.characteristics = characteristics;
        }

        /** Facing back. */
        public boolean isFacingBack() {
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
        }

        /** Facing front. */
        public boolean isFacingFront() {
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        }
    }
}
