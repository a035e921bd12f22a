/*
 * Static permission checks: most read the runtime grant through ContextCompat.
 * checkCameraAvailable also uses RxPermissions and, when AppInstallUtils.needsCameraFlagCheck()
 * returns true, reads a private "mHasPermission" field from an opened Camera by reflection.
 * sharedCamera holds that camera only during the read, and it is released and cleared before
 * readCameraPermissionFlag returns.
 */
package app.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.utils.AppInstallUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;

/**
 * <pre>
 *     desc   : 相机权限工具类
 * </pre>
 *
 * <pre>
 *     readCameraPermissionFlag() 该方法是通过反射尝试打开相机读取相机权限标志并关闭相机返回，存在风险
 * </pre>
 */
public class CameraPermissionHelper {
    /**
     * Set only while readCameraPermissionFlag runs and null again once it returns.
     */
    private static Camera sharedCamera;

    /**
     * <p>
     *     是否永远拒绝了权限，true：永远拒绝，并将不再询问，false：未永远拒绝
     * </p>
     * @param activity 当前activity
     * @param permission 权限名
     * @return 是否永远拒绝
     */
    public static boolean isPermissionPermanentlyDenied(@NonNull final Activity activity, String permission) {
        // Also true for a permission that has never been requested, because the rationale flag is
        // false then as well; always false while the permission is granted.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                && !isPermissionGranted(activity, permission);
    }

    private static Camera openCamera() {
        // Reuses a camera that is already held, otherwise opens one with Camera.open().
        return sharedCamera == null ? Camera.open() : sharedCamera;
    }

    /**
     * 检测相机权限
     *
     * @param activity 当前activity
     * @return 相机是否可用
     */
    public static boolean checkCameraAvailable(@NonNull FragmentActivity activity) {
        boolean isPermissionGranted = new RxPermissions(activity).isGranted("android.permission.CAMERA");
        if (isPermissionGranted) {
            // With the grant present, the reflected flag decides only when the extra check is
            // required; otherwise the grant alone decides.
            if (AppInstallUtils.needsCameraFlagCheck()) {
                return readCameraPermissionFlag();
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否有相机权限
     *
     * @param context
     * @return
     */
    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测是否有指定权限
     *
     * @param context
     * @return
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * <p>
     *     该方法通过反射尝试打开相机读取相机权限，并关闭相机之后并返回，使用前需要判断是否已经被赋予相机权限。
     * </p>
     *
     * @return 相机的权限标志，读取失败时返回 true
     */
    public static boolean readCameraPermissionFlag() {
        try {
            sharedCamera = openCamera();
            Class<?> clazz = sharedCamera.getClass();
            // A missing field, a failed open or a failed cast ends in the catch block.
            Field declaredField = clazz.getDeclaredField("mHasPermission");
            declaredField.setAccessible(true);

            Object o = declaredField.get(sharedCamera);
            // The camera is released before returning, so this check never keeps it open.
            if (sharedCamera != null) {
                sharedCamera.release();
            }
            sharedCamera = null;
            return (boolean) o;
        } catch (Exception e) {
            e.printStackTrace();
            if (sharedCamera != null) {
                sharedCamera.release();
            }
        }
        sharedCamera = null;
        // Any failure counts as permitted, so checkCameraAvailable then rests on the runtime grant
        // alone.
        return true;
    }

    /**
     * 是否有本地存储权限
     * @param context 上下文
     * @return 是否有存储权限，true：有，false：没有
     */
    public static boolean hasStoragePermission(Context context){
        // 是否有储存权限
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

}
