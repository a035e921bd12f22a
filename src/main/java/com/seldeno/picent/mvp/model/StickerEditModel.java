/*
 * Gives the sticker editor three streams: sticker categories from the server, a template parsed
 * from a file that is already downloaded, and an edited bitmap saved as a PNG in the gallery.
 * encodeBitmap takes the longest path. It builds a timestamped file under the camera folder,
 * writes the bitmap, inserts a MediaStore row and asks the media scanner to refresh, then emits
 * the path. The Application used by the gallery helpers and by template parsing is set in the
 * constructor and may later be replaced by member injection. onDestroy clears it, so no stream
 * should be subscribed after that.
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

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.StickerTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateZipEntity;
import com.seldeno.picent.contract.StickerContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.litesuits.common.io.FileUtils;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

/**
 * 描述 抠图
 */
@ActivityScope
public class StickerEditModel extends BaseModel implements StickerContract.StickerContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public StickerEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        // Gives application a value before member injection runs. Dagger assigns the injected
        // Application to this field after the constructor returns.
        application = AlbumApplication.getInstance();
    }

    /**
     * Returns null when external storage is not mounted or the folder cannot be created, and
     * encodeBitmap turns that null into an error. Otherwise it returns a File that does not exist
     * yet, named savePath/agg_background_<current millis>.png, so two calls in the same
     * millisecond get the same name.
     */
    private File createBackgroundImageFile() {

        boolean isSDCardMounted = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (isSDCardMounted) {
            String savePath = Environment.getExternalStorageDirectory().toString()
                    .concat(File.separator)
                    .concat(AppConstants.cameraFolder);
            String fileName = savePath.concat(File.separator)
                    .concat("agg_background_")
                    .concat(String.valueOf(System.currentTimeMillis()))
                    .concat(".png");
            try {
                // forceMkdir also creates any missing parent folders and succeeds if the folder
                // already exists.
                FileUtils.forceMkdir(new File(savePath));
            } catch (IOException e) {
                return null;
            }
            return new File(fileName);
        } else {
            return null;
        }

    }

    /**
     * Adds a gallery row keyed by the DATA path, with DATE_TAKEN and a PNG MIME type. A null path
     * is skipped and any failure is only printed, so a save never fails because of this step.
     */
    private void insertImageIntoMediaStore(@Nullable String filePath, String takeTime) {
        if (filePath == null) {
            return;
        }
        try {

            //将图片插入到系统图库
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, takeTime);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, filePath);
            application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the media scanner on API 19 and above, and a folder-wide ACTION_MEDIA_MOUNTED broadcast
     * below that. Failures are logged, not rethrown.
     */
    private void scanMediaFile(@NonNull File localFile) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // The scan is given the parent folder, not the file. For each scanned entry the
                // callback rebroadcasts MEDIA_SCANNER_SCAN_FILE with the uri it received.
                MediaScannerConnection.scanFile(application,
                        new String[]{localFile.getParent()},
                        null,
                        (path1, uri) -> {
                            //通知图库更新
                            Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scannerIntent.setData(uri);
                            application.sendBroadcast(scannerIntent);
                        });
            } else {
                String relationDir = localFile.getParent();
                File file = new File(relationDir);
                application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(file.getAbsoluteFile())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[EditModel:156-updateSystemDb]:[刷新系统数据库异常]---> " + e);
        }

    }


    /**
     * Nothing is downloaded here, so model must already hold its downloaded file. If
     * getDownloadedFile returns null, the exception is thrown inside create and reaches
     * subscribers as an error.
     */
    @Override
    public Observable<StickerTemplateZipEntity> downloadTemplate(StickerTemplateEntity model) {
        return Observable.create(emitter -> {
            String templatePath = model.getDownloadedFile().getAbsolutePath();
            StickerTemplateZipEntity templateEntity = StickerTemplateZipEntity.create(application, templatePath);
            // A file that parses to no template data is reported as an error. On success the
            // entity keeps a link back to the model it came from.
            if (templateEntity.getTemplateData() == null) {
                emitter.onError(new Throwable("配置模板数据为null"));
                return;
            }
            templateEntity.setStickerTemplateEntity(model);
            emitter.onNext(templateEntity);
            emitter.onComplete();
        });

    }

    /**
     * Emits the absolute path of the saved PNG, or an error when the bitmap is null or no file
     * could be created.
     */
    @Override
    public Observable<String> encodeBitmap(Bitmap bitmap) {
        return Observable.create(emitter -> {
            if (bitmap == null) {
                emitter.onError(new Throwable("bitmap = null"));
                return;
            }
            File file = createBackgroundImageFile();
            if (file == null) {
                emitter.onError(new Throwable("生成文件失败, file = null"));
                return;
            }
            String filePath = file.getAbsolutePath();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                // DATE_TAKEN receives the current time as a decimal string of milliseconds.
                insertImageIntoMediaStore(filePath, System.currentTimeMillis() + "");
                scanMediaFile(file);

                emitter.onNext(filePath);
                emitter.onComplete();
            } finally {
                bitmap.recycle();
                if (out != null) {
                    out.close();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * A successful envelope whose data is null also counts as a failure. The error message carries
     * the server code and message.
     */
    @Override
    public Observable<List<StickerTemplateCategoryEntity>> getCategories() {
        //noinspection ConstantConditions
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listHairStyleCategories()
                .map(new Function<BaseJson<List<StickerTemplateCategoryEntity>>, List<StickerTemplateCategoryEntity>>() {
                    @Override
                    public List<StickerTemplateCategoryEntity> apply(BaseJson<List<StickerTemplateCategoryEntity>> listBaseJson) throws Exception {
                        if (listBaseJson.isSuccess() && listBaseJson.getData() != null) {
                            return listBaseJson.getData();
                        }
                        throw new Exception("抠图分类加载失败 " + listBaseJson.getCode() + " " + listBaseJson.getMessage());
                    }
                });
    }
}
