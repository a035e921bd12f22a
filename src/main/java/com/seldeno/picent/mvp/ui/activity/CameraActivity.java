/*
 * Runs a camera capture screen that returns a photo path to the caller. The facing and
 * face-outline options come from intent extras. The camera is configured only when permission is
 * already held; otherwise permission is requested, and a grant recreates the activity so initView
 * runs again with access. A denial on the first screen shows a dialog that can open app settings,
 * and onResume rechecks when the user returns. A shot is saved as a JPEG in the cache photo folder
 * and opened in a preview; an OK result from the preview is passed back to the caller before
 * finishing.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.CameraHelper;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.unlock.PermissionUtils;
import com.seldeno.picent.kt.dialog.PermissionDialog;
import com.seldeno.picent.kt.ext.DialogExtKt;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 相机 Activity
 */

public class CameraActivity extends BaseAlbumActivity {

    /**
     * onActivityResult ignores every request code except this one.
     */
    private static final int REQUEST_CODE_PREVIEW = 1412;

    @BindView(R.id.camera)
    CameraView mCamera;

    @BindView(R.id.iv_face_region)
    ImageView mIvFaceRegion;

    @BindView(R.id.iv_camera_gallery)
    ImageView mIvCameraGallery;

    private static final String EXTRA_FACING_BACK = "facing_back";
    private static final String EXTRA_SHOW_FACE_REGION = "show_face_region";
    public static final String REFUSE_CAMERA_PERMISSION_TIME = "refuse_camera_permission_time";

    public static Intent newIntent(Context context) {
        return new Intent(context, CameraActivity.class);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera;
    }

    @Override
    protected int getBarStyle() {
        return 3;
    }

    /**
     * 是否使用后置摄像头
     */
    boolean facingBack = false;

    boolean showFaceRegion = false;

    /**
     * Protected so a subclass can change the default: without extras the front camera is used and
     * the face outline is shown.
     */
    protected boolean defaultFacingBack() {
        return false;
    }

    protected boolean defaultShowFaceRegion() {
        return true;
    }

    void readArguments() {
        facingBack = getIntent().getBooleanExtra(EXTRA_FACING_BACK, defaultFacingBack());
        showFaceRegion = getIntent().getBooleanExtra(EXTRA_SHOW_FACE_REGION, defaultShowFaceRegion());
    }

    void setupCamera() {
        // Ties opening and closing the camera to this activity's lifecycle.
        mCamera.setLifecycleOwner(this);
        mCamera.addCameraListener(pictureCallback);
        //关闭自身的权限检查申请
        mCamera.setRequestPermissions(false);
        mCamera.setFacing(facingBack ? Facing.BACK : Facing.FRONT);
        mIvFaceRegion.setVisibility(showFaceRegion ? View.VISIBLE : View.INVISIBLE);
    }

    private void reloadCamera() {
        lib.log.core.Logger.debug("reloadCamera");
        // Recreating runs initView again; with permission now held, it reaches setupCamera instead
        // of asking again.
        recreate();
    }

    private void requestCameraPermission(ResultCallback<Boolean> callback) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean granted) {
                if (!granted)
                    SpUtils.getInstance().putLong(REFUSE_CAMERA_PERMISSION_TIME, System.currentTimeMillis());
                if (callback != null)
                    callback.onResult(granted);
            }
        });
    }

    /**
     * Launches with both options as extras for a result; a null activity does nothing.
     */
    public static void start(Activity activity, boolean facingBack, boolean showFaceRegion, String tag) {
        if (activity != null) {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra(EXTRA_FACING_BACK, facingBack);
            intent.putExtra(EXTRA_SHOW_FACE_REGION, showFaceRegion);
            activity.startActivityForResult(intent, 1604);
        }
    }

    protected void openPreview(String path) {
        CameraPreviewActivity.launchPreviewForResult(this, path, true, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readArguments();
        // Only this branch configures the camera; in the other one the view is left unset until a
        // grant triggers recreate.
        if (CameraHelper.checkCameraPermission(this)) {
            setupCamera();
        } else {
            requestCameraPermission(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    lib.log.core.Logger.debug("camera=" + result);
                    if (result) {
                        reloadCamera();
                    } else {
                        // One dialog is built and reused on later denials. It stays open after a
                        // click, so it can still be there when the user comes back from settings.
                        if (permissionDialog == null) {
                            permissionDialog = DialogExtKt.cameraPermissionDia(CameraActivity.this);
                            permissionDialog.setDismissOnClick(false);
                            permissionDialog.setConfirmAction(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Setting the flag makes the next onResume check the
                                    // permission again.
                                    pendingPermissionCheck = true;
                                    PermissionUtils.INSTANCE.openAppSettings(CameraActivity.this);
                                    return null;
                                }
                            });
                            permissionDialog.setCancelAction(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    permissionDialog.dismiss();
                                    // Refusing to go to settings closes the screen, since the
                                    // camera cannot be used.
                                    CameraActivity.this.finish();
                                    return null;
                                }
                            });
                        }
                        permissionDialog.show();
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_camera_back)
    public void onClickBack(){
        super.onBackPressed();
    }

    @OnClick(R.id.iv_camera_switch)
    public void OnClickCameraSwitch() {

        // Repeated taps in quick succession are dropped.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        if (CameraHelper.checkCameraPermission(this)) {
            mCamera.toggleFacing();
        } else {
            requestCameraPermission(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) reloadCamera();
                    else {

                        // After a denial, this is false when the system will no longer show its
                        // own prompt, so the toast sends the user to settings instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this, Manifest.permission.CAMERA)) {
                            // 不再弹出权限弹窗了
                            ToastUtil.showToast(CameraActivity.this, "请前往设置界面授予“相册大师”相机权限");
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves each shot under the current millisecond time, such as 1234.jpg. A missing folder or a
     * failed write hides the loading view that OnClickTakePhoto showed, shows a toast and reports
     * the error.
     */
    CameraListener pictureCallback = new CameraListener() {
        @Override
        public void onPictureTaken(PictureResult result) {
            File dir = CacheUtil.getPhotoDir(getApplication());
            if (dir == null) {
                hideLoading();
                Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
                UmengAnalyticsProxy.reportErrorWithTag(getApplicationContext(), "CameraActivity", "拍照缓存文件夹不存在,保存失败");
                return;
            }
            try {
                result.toFile(
                        new File(dir, String.format("%s.jpg", System.currentTimeMillis()))
                        , fileCallback);
            } catch (Exception e) {
                hideLoading();
                Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
                UmengAnalyticsProxy.reportErrorWithTag(getApplicationContext(), "CameraActivity", e);
            }
        }
    };
    FileCallback fileCallback = new FileCallback() {
        @Override
        public void onFileReady(@Nullable File file) {
            // Loading ends on every outcome; only an existing file goes on to the preview.
            hideLoading();
            if (file != null && file.exists()) {
                openPreview(file.getAbsolutePath());
            } else {
                Toast.makeText(getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    @OnClick(R.id.floatingActionButton)
    public void OnClickTakePhoto() {

        if (!RepeatClickUtils.canClick()) {
            return;
        }

        if (CameraHelper.checkCameraPermission(this)) {
            // The loading view stays up until pictureCallback fails or fileCallback runs.
            showLoading();
            mCamera.takePicture();
        } else {
            requestCameraPermission(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) reloadCamera();
                    else {

                        if (!ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this, Manifest.permission.CAMERA)) {
                            // 不再弹出权限弹窗了
                            ToastUtil.showToast(CameraActivity.this, "请前往设置界面授予“相册大师”相机权限");
                        }
                    }
                }
            });
        }
    }

    private PermissionDialog permissionDialog = null;
    /**
     * Set only by the dialog's settings action, and cleared on the next resume.
     */
    private boolean pendingPermissionCheck = false;

    @OnClick(R.id.iv_camera_gallery)
    public void onGalleyClick() {
        // Closes without a result, so the caller gets a cancellation.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PREVIEW) return;
        // If the preview was cancelled or returned no data, the camera stays open for another
        // shot.
        if (resultCode == RESULT_OK && data != null) {
            String originPath = data.getStringExtra("url");
            Intent intent = new Intent();
            // The preview's url is passed back unchanged under the same key.
            intent.putExtra("url", originPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity.
        if (permissionDialog != null) permissionDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!pendingPermissionCheck) return;
        // Cleared first, so later resumes do not recheck. If permission is still missing, the open
        // dialog stays up for another try.
        pendingPermissionCheck = false;
        if (CameraHelper.checkCameraPermission(this)) {
            if (permissionDialog != null) permissionDialog.dismiss();
            reloadCamera();
        }
    }
}
