/*
 * Saves an edited photo as a JPEG, overlays a theme image onto a cropped photo, and fetches theme
 * pages from the server. saveImage and composeTheme wrap blocking work in Observable.create, so
 * the subscriber chooses the thread, and failures reach it through onError. Saving runs in a fixed
 * order: write the file, insert a MediaStore row, then refresh the folder. The injected
 * Application serves the content resolver and the broadcasts until onDestroy clears it.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.mvp.contract.ThemePageContract.ThemePageModelContract;
import com.seldeno.picent.mvp.model.api.service.ThemeApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

@ActivityScope
public class ThemePageModel extends BaseModel implements ThemePageModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ThemePageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<PhotoEntity> saveImage(final PhotoEntity sourcePhotoEntity, final Bitmap bitmap) {
        return Observable.create(emitter ->
                saveFile(sourcePhotoEntity, bitmap, emitter));
    }

    /**
     * When createNewFile has already called onError, the emitter from Observable.create is
     * disposed, so the later onNext and onComplete here are dropped and the subscriber sees only
     * the error.
     */
    private void saveFile(PhotoEntity mCurrentPhoto, Bitmap bitmap, ObservableEmitter<PhotoEntity> emitter) throws Exception {
        // 判断sd卡是否可用。
        boolean isSdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // A missing source, a missing bitmap or unmounted external storage all end the stream
        // early with the same message.
        if (mCurrentPhoto == null || bitmap == null || !isSdCard) {
            emitter.onError(new Throwable("保存失败"));
            emitter.onComplete();
            XLog.e("[EditModel:67-saveFile]:[对象为空]---> " + mCurrentPhoto + "=null: " + (mCurrentPhoto == null) + bitmap + "=null: " + (bitmap == null));
            return;
        }
        // One timestamp is shared by the new entity and the MediaStore row, so both record the
        // same taken time.
        long currentTime = System.currentTimeMillis();
        // 1.创建新文件
        PhotoEntity newPhoto = createNewFile(emitter, mCurrentPhoto, bitmap, currentTime);

        // 2.将新文件添加到媒体数据库。
        insertMediaRecord(newPhoto.getUrl(), currentTime);

        // 3.刷新数据库。
        if (newPhoto.getUrl() != null) {
            refreshSystemDb(new File(newPhoto.getUrl()));
        }

        emitter.onNext(newPhoto);
        emitter.onComplete();
    }

    /**
     * 创建新文件
     *
     * @param mCurrentPhoto 原图
     * @param bitmap        bitmap
     * @param currentTime   文件创建时间
     * @return 新图
     */
    private PhotoEntity createNewFile(ObservableEmitter<PhotoEntity> emitter,
                                   PhotoEntity mCurrentPhoto, Bitmap bitmap,
                                   long currentTime) {
        // 实例化成新的对象
        XLog.i("[EditModel:109-createNewFile]:[原图]---> " + mCurrentPhoto);
        // The copy keeps only city, location and bucket from the source. Its URL stays null until
        // the JPEG is written, and that null makes the caller skip both database steps.
        PhotoEntity newPhoto = new PhotoEntity();
        String currentPhoto;
        if (mCurrentPhoto.getUrl() != null) {
            currentPhoto = mCurrentPhoto.getUrl();
        } else {
            emitter.onError(new Throwable("保存失败"));
            return newPhoto;
        }
        File file = new File(currentPhoto);
        newPhoto.setType(AlbumUtils.PHOTO_TYPE_IMAGE);
        newPhoto.setTakenTimestamp(currentTime);
        newPhoto.setCity(mCurrentPhoto.getCity());
        newPhoto.setLatitude(mCurrentPhoto.getLatitude());
        newPhoto.setLongitude(mCurrentPhoto.getLongitude());
        newPhoto.setBucketDisplayName(mCurrentPhoto.getBucketDisplayName());
        XLog.i("[EditModel:111-createNewFile]:[新图]---> " + newPhoto);
        // The folder is the external storage root plus AppConstants.cameraFolder. The name uses a
        // fresh clock read, so a clock of 123 gives agg_frame_123.jpg, which can differ slightly
        // from currentTime.
        String targetPath = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
        String newPath = "agg_frame_".concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
        File destDir = new File(targetPath);
        // 1，创建目录。
        if (!destDir.mkdirs() && !destDir.isDirectory()) {
            file = null;
        } else {
            file = new File(targetPath, newPath);
        }
        try {
            if (file == null) {
                emitter.onError(new Throwable("保存失败"));
            } else {
                // 实例化流的对象，写入图片。
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The stream is flushed and closed before the path is recorded, so a set URL means
                // the write finished.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                String pathName = file.getAbsolutePath();
                // 实例化成新的对象
                newPhoto.setUrl(pathName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(new Throwable("保存失败"));
            XLog.e("[EditModel:105-createNewFile]:[创建新文件异常]---> " + e);
        }
        return newPhoto;
    }

    /**
     * 将新文件添加到媒体数据库
     *
     * @param filePath    文件位置
     * @param currentTime 文件生成时间
     */
    private void insertMediaRecord(String filePath, long currentTime) {
        // A null path means the write failed. Insert errors are only printed, so the save still
        // succeeds without a row.
        if (filePath == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.Media.DATA, filePath);
            application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新系统数据库
     */
    private void refreshSystemDb(File file) {
        try {
            // From KitKat on, the parent folder goes to MediaScannerConnection and onMediaScanned
            // rebroadcasts the result. Older versions broadcast ACTION_MEDIA_MOUNTED on the
            // folder. Exceptions are logged and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (file == null) return;
                MediaScannerConnection.scanFile(application, new String[]{file.getParent()}, null, this::onMediaScanned);
            } else {
                String path;
                if (file != null) {
                    path = file.getParent();
                } else {
                    path = null;
                }
                File file2 = new File(path);
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file2.getAbsoluteFile()));
                application.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("[EditModel:156-updateSystemDb]:[刷新系统数据库异常]---> " + e);
        }
    }

    private void onMediaScanned(String path, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        application.sendBroadcast(mediaScanIntent);
    }


    @Override
    public Observable<Bitmap> composeTheme(Context context, Bitmap croppedBitmap, ThemePageEntity entity) {
        return Observable.create(emitter ->
                doComposeTheme(context, croppedBitmap, entity, emitter));
    }

    /**
     * Checks the inputs in order and ends the stream with a message for each failure. It then
     * loads the theme, scales it to the crop's exact size and combines the two. Every terminal
     * call is followed by a return.
     */
    private static void doComposeTheme(Context context, Bitmap croppedPhotoBitmap, ThemePageEntity themePageEntity, ObservableEmitter<Bitmap> emitter) throws Exception {

        if (context == null) {
            emitter.onError(new Throwable("context为null"));
            return;
        }
        if (croppedPhotoBitmap == null) {
            emitter.onError(new Throwable("裁剪得到的Bitmap为null"));
            return;
        }
        if (croppedPhotoBitmap.isRecycled()) {
            emitter.onError(new Throwable("裁剪得到的Bitmap被回收"));
            return;
        }

        if (themePageEntity == null) {
            emitter.onError(new Throwable("选择的主题实体为null"));
            return;
        }
        // 获取主题bitmap
        Bitmap themeOriginBitmap;
        // Both branches read getLocalPath. Local themes go through BitmapUtil, others through
        // Glide, whose submit().get() blocks until loading ends and so must run off the main
        // thread.
        if (themePageEntity.isLocal()) { // 主题是本地的
            themeOriginBitmap = BitmapUtil.loadRotatedBitmapFromUrl(context, themePageEntity.getLocalPath());
        } else {    // 主题是远端的
            try {
                themeOriginBitmap = Glide.with(context).asBitmap().load(themePageEntity.getLocalPath()).submit().get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // The error is delivered only while the subscriber is still attached; otherwise
                // the method just returns.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                return;
            }
        }

        // 将主题bitmap缩放到裁剪图的大小
        Bitmap themeCropBitmap = Bitmap.createScaledBitmap(themeOriginBitmap,
                croppedPhotoBitmap.getWidth(),
                croppedPhotoBitmap.getHeight(), true);
        // Giving the photo the scaled theme's density keeps both bitmaps at one density when they
        // are combined.
        croppedPhotoBitmap.setDensity(themeCropBitmap.getDensity());
        Bitmap bitmap = BitmapUtil.combineBitmaps(croppedPhotoBitmap, themeCropBitmap);
        // The scaled theme is only an intermediate. If the theme already had the crop's size,
        // createScaledBitmap may return the loaded bitmap itself, which is then recycled too.
        themeCropBitmap.recycle();

        if (bitmap == null) {
            emitter.onError(new Throwable("合成的主题照片bitmap为null"));
            return;
        }

        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    @Override
    public Observable<BaseJson<List<ThemePageEntity>>> fetchThemePages(int page, String additional, int libVersion, int testId) {
        // Passes paging and the extra arguments straight to the Retrofit service, with no
        // scheduler set here.
        return mRepositoryManager.obtainRetrofitService(ThemeApiService.class).getThemeList(page, additional, libVersion, testId);
    }
}
