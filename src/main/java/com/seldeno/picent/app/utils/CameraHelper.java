/*
 * Probes camera support and camera permission through both camera APIs. supportsCamera2Full asks
 * the Camera2 service about the first listed camera. testCameraOpen and checkHasPermissionField
 * each get the legacy camera through openCamera, use it, then release it and clear the shared
 * static field. testCameraOpen also stores its outcome in cameraAvailable, which
 * getCameraAvailable reports. checkCameraPermission combines the runtime permission grant with the
 * reflective probe.
 */
package com.seldeno.picent.app.utils;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;

/**
 * description：相机工具类
 */
public class CameraHelper {

    /**
     * Starts as true, so getCameraAvailable reports true until testCameraOpen has run once.
     */
    private static Boolean cameraAvailable = true;

    //相机实例
    private static Camera camera;


    /**
     * 检测是否支持使用Camera2 API进行控制
     *
     * @param activity Activity实例
     *
     * @return 是否支持Camera2 API控制
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean supportsCamera2Full(FragmentActivity activity) {
        boolean supportsFull = false;
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            // Only the first camera ID is examined. An empty list leaves the result false, and a
            // CameraAccessException is logged and also yields false.
            String[] idlist = manager.getCameraIdList();
            if (idlist.length > 0) {
                String cameraID = idlist[0];
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraID);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Only FULL and LEVEL_3 pass; LIMITED, LEGACY, other levels and a missing level
                // give false.
                supportsFull = level != null && (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
                        || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return supportsFull;
    }

    /**
     * 打开相机
     *
     * @return 相机对象
     */
    private static Camera openCamera() {
        // Returns any camera still held in the static field instead of opening a second one.
        if (camera == null) {
            camera = Camera.open();
        }

        return camera;
    }

    public static Boolean getCameraAvailable() {
        return cameraAvailable;
    }

    /**
     * 尝试直接获取系统的mHasPermission字段
     *
     * @return 设备是否有相机权限(成功判断系统的Camera.mHasPermission)
     */
    public static boolean checkHasPermissionField() {
        // Every failure path reports true, including a missing private field or a null from
        // Camera.open that makes getClass throw. Only a readable field holding false gives false.
        boolean hasPermission = true;
        try {
            // 尝试通过反射获取camera的mHasPermission参数
            camera = openCamera();
            Class cClass = camera.getClass();
            Field field = cClass.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            hasPermission = (boolean) field.get(camera);
        } catch (Exception e) {
            hasPermission = true;
        }
        // 无论反射是否成功都释放相机
        if (camera != null) {
            camera.release();
        }
        camera = null;
        return hasPermission;
    }

    /**
     * 检查是否能获取相机权限
     * @param activity 上下文
     * @return 设备是否有相机权限
     */
    public static boolean checkCameraPermission(@NonNull FragmentActivity activity) {
        RxPermissions permissions = new RxPermissions(activity);
        // A denied runtime permission gives false at once. A granted one gives true, unless
        // AppInstallUtils.needsCameraPermissionProbe asks for the reflective check, whose answer
        // is then returned.
        if (permissions.isGranted(Manifest.permission.CAMERA)) {
            if (AppInstallUtils.needsCameraPermissionProbe()) {
                return checkHasPermissionField();
            }
            return true;
        }

        return false;
    }

    /**
     * 判断手机是否装了摄像头拍照设备 主要通过尝试打开一下摄像头，并读取摄像头的参数进行判断
     */
    public static boolean testCameraOpen() {
        boolean b = false;
        try {
            // The camera is released after the check; checkHasPermissionField opens a fresh one.
            camera = openCamera();
            // Reading the current parameters and writing them back counts as a working camera. Any
            // exception here or while opening gives false.
            Camera.Parameters manager = camera.getParameters();
            camera.setParameters(manager);
            b = true;
        } catch (Exception e) {
            b = false;
        }
        if (camera != null) {
            camera.release();
        }
        camera = null;
        // Stored so that getCameraAvailable reflects the most recent probe.
        cameraAvailable = b;
        return b;
    }

}
