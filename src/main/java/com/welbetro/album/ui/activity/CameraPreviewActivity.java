/*
 * Shows a photo file passed in through the intent and lets the user keep or discard it.
 * createIntent puts the path in the intent; initData reads it, finishes if the file is absent, and
 * previews the file with Glide. Keeping the photo requires storage permission, which is requested
 * through the launcher if needed. The photo is then copied on a worker thread into the camera
 * folder, registered with the media store, and its new path is returned as the activity result.
 * Back and cancel open a confirm dialog whose confirm button deletes the source file and closes
 * the screen.
 */
package com.welbetro.album.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.litesuits.common.io.FileUtils;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

import app.ui.device.CameraPermissionHelper;

import java.io.File;

import uk.co.senab2.photoview2.PhotoView;

public class CameraPreviewActivity extends BaseAlbumActivity2 {

    /**
     * Result extra key that holds the path of the saved copy, set only after a successful save.
     */
    public static final String SAVED_URL_KEY = "saved_url";
    /**
     * Intent extra key for the source photo path, written by createIntent and read by
     * loadIntentUrl.
     */
    protected static final String PARAM_KEY = "param1";

    @BindView(R.id.pv_cpp_image)
    PhotoView mPvImage;

    /**
     * Source file path, used by the preview, the save copy and the discard delete.
     */
    protected String photoPath;

    //权限申请回调
    private final ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // When permission is granted the save runs right away. When it is refused, a permanent
            // denial gets a toast pointing to the settings screen, and any other refusal gets a
            // plain failure toast.
            if (result) {
                savePhoto();
            } else {
                if (CameraPermissionHelper.isPermissionPermanentlyDenied(CameraPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtil.showToast(CameraPreviewActivity.this, "保存失败,请前往设置界面授予“相册大师”存储权限");
                } else {
                    //真正的拒绝授权
                    ToastUtil.showToast(CameraPreviewActivity.this, "保存失败");
                }
            }
        }
    });

    /**
     * Confirming starts the file delete on a new thread, then dismisses and finishes immediately
     * without waiting for the delete. Cancelling only dismisses, so the user stays on the preview.
     */
    private void showDiscardDialog() {
        DiscardPhotoDialog.newInstance().setOnConfirmListener(new BaseConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(final BaseAlbumDialogFragment2<?> dialog, TextView textView) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(photoPath);
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                dialog.dismiss();
                CameraPreviewActivity.this.finish();
            }

            @Override
            public void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView textView) {
                dialog.dismiss();
            }
        }).showFragment(this);
    }

    /**
     * Builds the intent that carries the photo path under PARAM_KEY for this screen.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CameraPreviewActivity.class);
        intent.putExtra(PARAM_KEY, url);

        return intent;
    }

    /**
     * The copy, the media-store insert, setResult and finish all run on a worker thread, in that
     * order. If either IO step throws, no result is set, the activity stays open and a failure
     * toast is shown.
     */
    private void savePhoto() {

        //开启异步保存照片至目录
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The current time in milliseconds becomes the file name, so two saves in the same
                // millisecond would get the same path.
                long time = System.currentTimeMillis();
                String savePath = createSavePath(time);
                File file = new File(savePath);
                try {
                    //开启IO,保存至相册大师目录下,通知刷新相册
                    FileUtils.copyFile(new File(photoPath), file);
                    MediaUtils.insertMediaToStore(CameraPreviewActivity.this, savePath);

                    Intent intent = new Intent();
                    intent.putExtra(SAVED_URL_KEY, savePath);
                    CameraPreviewActivity.this.setResult(RESULT_OK, intent);
                    CameraPreviewActivity.this.finish();

                } catch (Exception e) {
                    ToastUtil.showToast(CameraPreviewActivity.this.getApplicationContext(), "保存失败");
                }
            }
        }).start();
    }

    /**
     * Left empty: this screen has nothing for the component to inject.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera_preview;
    }

    @Override
    protected int getStatusBarColor() {
        return 3;
    }

    /**
     * The path must be loaded before the preview. finish() does not return early, so showPreview
     * still runs even when loadIntentUrl has just finished the activity.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadIntentUrl();
        showPreview();
    }

    /**
     * super is not called, so back does not close the screen by itself; the dialog's confirm
     * button does. A cancel event is logged each time the dialog is shown.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
        EventTracker.onEventInternal("", CameraPreviewActivity.this, "photo_resure_page_result", "result", "取消");
    }

    @OnClick(R.id.iv_cpp_cancel)
    public void onCancelClick(View view) {
        showDiscardDialog();
        EventTracker.onEventInternal("", CameraPreviewActivity.this, "photo_resure_page_result", "result", "取消");
    }

    /**
     * There are three cases: permission held saves at once; permanently denied shows a settings
     * toast; otherwise the system request is launched and its callback decides. The "完成" event is
     * logged in every case, before any save has finished.
     */
    @OnClick(R.id.iv_cpp_ok)
    public void onOkClick(View view) {

        //检查存储权限,拒绝,跳转设置界面
        if (CameraPermissionHelper.hasStoragePermission(this)) {
            savePhoto();
        } else {
            //弹出权限弹窗
            if (CameraPermissionHelper.isPermissionPermanentlyDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //拒绝上次授权但是不是"不再询问", 此时应展示跳转授权

                ToastUtil.showToast(this, "保存失败,请前往设置界面授予“相册大师”存储权限");
            } else {
                storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        EventTracker.onEventInternal("", CameraPreviewActivity.this, "photo_resure_page_result", "result", "完成");
    }

    /**
     * Fills the base confirm dialog with its title, message and button texts. The dialog can be
     * dismissed with back or by touching outside it.
     */
    public static class DiscardPhotoDialog extends BaseConfirmDialog {
        public static DiscardPhotoDialog newInstance() {
            return new DiscardPhotoDialog();
        }

        @Override
        protected void setCancelText(TextView tvCancel) {
            super.setCancelText(tvCancel);
            tvCancel.setText("取消");
        }

        @Override
        protected void initContent(TextView tvContent) {
            super.initContent(tvContent);
            tvContent.setText("不保存拍摄的照片吗？");
        }

        @Override
        protected void setOkText(TextView tvOk) {
            super.setOkText(tvOk);
            tvOk.setText("确认");
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            super.initTitle(tvTitle);
            tvTitle.setText("提示");
        }

        @Override
        protected boolean isDialogCancelable() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }
    }

    /**
     * Fires a page-show event on every resume, including when returning from the system permission
     * prompt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("", CameraPreviewActivity.this, "photo_resure_page_show");
    }

    /**
     * 生成保存的路径
     */
    public String createSavePath(long time) {

        //保存照片的目录是AppConstants.cameraFolder
        String folderPath = Environment.getExternalStorageDirectory().toString() + File.separator + AppConstants.cameraFolder;

        // Time 123 gives <external storage root>/<AppConstants.cameraFolder>/album_photo_123.jpg.
        // The folder is not created here.
        StringBuilder builder = new StringBuilder();
        builder.append(folderPath)
            .append(File.separator)
            .append("album_photo_")
            .append(time)
            .append(".jpg");

        return builder.toString();
    }

    /**
     * Finishes when the extra is missing or the file does not exist, and reports the error. The
     * caller continues running afterward.
     */
    protected void loadIntentUrl() {

        if (getIntent() != null) {
            photoPath = getIntent().getStringExtra(PARAM_KEY);
        }

        if (photoPath == null || !new File(photoPath).exists()) {
            CameraPreviewActivity.this.finish();
            //关键错误统计
            UmengAnalyticsProxy.reportError(CameraPreviewActivity.this, "照片拍摄失败 mUrl=null");
        }
    }

    /**
     * Both the memory and disk caches are bypassed, so the preview is decoded from the file on
     * disk each time rather than from a cached image for the same path.
     */
    protected void showPreview() {

        //使用Glide直接加载
        Glide.with(this)
            .load(photoPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mPvImage);
    }
}
