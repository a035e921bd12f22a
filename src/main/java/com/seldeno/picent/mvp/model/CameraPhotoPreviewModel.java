/*
 * Activity-scoped model that writes images into the camera folder under external storage and
 * registers them with the system media store. saveBitmap compresses a bitmap straight to a new
 * timestamped JPEG, then inserts a MediaStore row and triggers a media scan. loadFile copies an
 * existing file to a new timestamped JPEG and hands registration to MediaUtils. Both return
 * Observables whose work runs only on subscription and ends in exactly one File or an error. The
 * injected Application is needed throughout, so neither may be subscribed after onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.contract.ImageContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

@ActivityScope
public class CameraPhotoPreviewModel extends BaseModel implements ImageContract.ImageContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CameraPhotoPreviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 将图片添加到系统mediastore
     */
    private void saveImageToMediaStore(@Nullable String path, String time) {
        // A null path ends the call with no insert and no error.
        if (path == null) return;
        try {
            ContentValues values = new ContentValues();
            // DATE_TAKEN receives the caller's millisecond timestamp as a string, such as "12345".
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {
            // Insert failures are printed and swallowed, so saveBitmap still emits its file.
            e.printStackTrace();
        }
    }

    /**
     * 更新系统数据库
     */
    private void updateSystemDb(@NonNull File newFile) {
        try {
            // KitKat and later scan through MediaScannerConnection; older releases fall back to a
            // media-mounted broadcast on the file's parent directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The scanner is given the parent directory path, and on completion the uri it
                // reports is rebroadcast as a scan-file intent.
                MediaScannerConnection.scanFile(application, new String[]{newFile.getParent()}, null, (s, uri) -> {
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scannerIntent.setData(uri);
                    application.sendBroadcast(scannerIntent);
                });
            } else {
                String relationPath = newFile.getParent();
                File file = new File(relationPath);
                application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(file.getAbsoluteFile())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are logged and swallowed so a failed refresh never fails the save.
            DebugLog.logWarning("[CameraPhotoPreviewModel:112]:[updateSystemDb]---> ", "刷新系统数据库异常", e);
        }
    }

    /**
     * 保存照片
     */
    @Override
    public Observable<File> saveBitmap(Bitmap bitmap) {
        // Any exception thrown inside subscribe, such as FileOutputStream failing on an unwritable
        // folder, reaches the subscriber as onError.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // The name is album_photo_ plus the current milliseconds plus .jpg; at 12345 ms
                // the file is album_photo_12345.jpg inside the camera folder.
                String systemCameraPath = Environment.getExternalStorageDirectory().toString()
                        .concat(File.separator).concat(AppConstants.cameraFolder).concat(File.separator)
                        .concat("album_photo_").concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
                File resultFile = new File(systemCameraPath);

                FileOutputStream fos = new FileOutputStream(resultFile);
                // Quality 100 is the highest JPEG setting; the stream is flushed and closed before
                // the file is registered.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // A second currentTimeMillis call supplies the taken date, so it can be a few
                // milliseconds later than the stamp in the file name.
                saveImageToMediaStore(systemCameraPath, "" + System.currentTimeMillis());

                updateSystemDb(resultFile);

                // Emitted once both registration calls return; the asynchronous scan itself may
                // finish later.
                emitter.onNext(resultFile);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<File> loadFile(String path) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // 将原文件复制一份到 cameraFolder 目录
                String systemCameraPath = Environment.getExternalStorageDirectory().toString()
                        .concat(File.separator).concat(AppConstants.cameraFolder);
                String timestamp = String.valueOf(System.currentTimeMillis());
                systemCameraPath = systemCameraPath.concat(File.separator).concat("album_photo_").concat(timestamp).concat(".jpg");
                // 目标文件
                File targetFile = new File(systemCameraPath);
                // 原文件
                File originFile = new File(path);
                // A missing source ends with onError before any target file is created.
                if (!originFile.exists()) {
                    emitter.onError(new Throwable("原文件不存在"));
                    return;
                }

                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(originFile);
                    fos = new FileOutputStream(targetFile);
                    // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the
                    // loop.
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    while ((length = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                } catch (Exception e) {
                    // Copy errors are only logged here, and the size check below decides success.
                    Logger.exception(e);
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }

                // Success means the target exists and holds at least one byte; copying an empty
                // source yields a 0-byte target and so takes the error branch.
                boolean result = targetFile.exists() && targetFile.length() > 0;
                if (!result) {
                    emitter.onError(new Throwable("保存失败"));
                    return;
                }

                // Registration is handed to MediaUtils with the new path, only after the copy has
                // been checked.
                MediaUtils.insertMediaToStore(application, systemCameraPath);

                emitter.onNext(targetFile);
                emitter.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
