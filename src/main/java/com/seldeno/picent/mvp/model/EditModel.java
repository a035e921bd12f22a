/*
 * Saves an edited or auto-beautified bitmap as a new PNG and registers it with the system media
 * database, and builds filter preview thumbnails. applyFilter checks its inputs and storage, picks
 * a taken time, and calls saveEditedBitmap to write the file. It then inserts the file into
 * MediaStore and asks the media scanner to refresh before emitting the new entity. The funcType
 * field starts as FUNC_EDIT and is changed through setFuncType; it decides the output folder, the
 * file name and the taken time. loadFilterItems turns one square thumbnail into an unfiltered item
 * plus one item for each filter in the pack.
 */
package com.seldeno.picent.mvp.model;

import android.app.Activity;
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
import androidx.exifinterface.media.ExifInterface;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.mvp.model.entity.FilterItem;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.widget.filter.FilterPack;
import com.seldeno.picent.mvp.ui.widget.filter.FilterThumbnailsManager;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：编辑/一键美化后的图片保存及滤镜缩略图 model
 *
 */
@ActivityScope
public class EditModel extends BaseModel implements FilterContract.FilterModel {

    //FUNC CODE
    public static final String FUNC_EDIT = "func_edit";//编辑模块
    /**
     * When funcType equals this value, the image is saved to the camera folder under a timestamped
     * name and dated with the current time; any other funcType value takes the edit path.
     */
    public static final String FUNC_AUTO_FILTER = "func_auto_filter";//一键美化模块

    @Inject
    Gson gson;
    /**
     * Used for the content resolver insert and the media-scan broadcasts; set to null in
     * onDestroy.
     */
    @Inject
    Application application;

    /**
     * 功能类型：编辑or一键美化
     */
    private String funcType = FUNC_EDIT;

    @Inject
    public EditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 保存 编辑后的bitmap
     */
    private PhotoEntity saveEditedBitmap(ObservableEmitter<PhotoEntity> emitter, @NonNull PhotoEntity photo, @NonNull Bitmap bitmap, long newTakenTime) {
        // Copies location, city and album name from the original into a fresh entity and writes
        // the bitmap next to it. The url is set only after a successful write. On any failure the
        // method calls onError on the emitter and still returns the entity with a null url, and
        // applyFilter reads that null url as "nothing saved".
        Logger.debug("[EditModel:109-createNewFile]:[原图]---> " + photo);
        PhotoEntity newFile = new PhotoEntity();
        // Checked before building a File, because new File(null) throws a NullPointerException.
        if (photo.getUrl() == null) {
            emitter.onError(new Throwable("保存失败"));
            return newFile;
        }

        File oriFile = new File(photo.getUrl());

        //临时的Entity，主要是为了添加到数据库用
        newFile.setType(AlbumUtils.PHOTO_TYPE_IMAGE);

        // The taken time comes from the caller, not from the original photo, so the two modes can
        // date the copy differently.
        newFile.setTakenTimestamp(newTakenTime);
        newFile.setCity(photo.getCity());
        newFile.setLatitude(photo.getLatitude());
        newFile.setLongitude(photo.getLongitude());
        newFile.setBucketDisplayName(photo.getBucketDisplayName());//相册名
        Logger.debug("[EditModel:111-createNewFile]:[新图]---> " + newFile);

        String parent;
        // Auto-beautify writes into the app camera folder under the external storage root; edit
        // mode writes into the original photo's own folder.
        if (FUNC_AUTO_FILTER.equals(this.funcType)) {
            parent = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
        } else {
            parent = oriFile.getParent();
        }
        //获取到文件名
        String newFileName = FUNC_AUTO_FILTER.equals(this.funcType) ? "agg_beauty_".concat(String.valueOf(System.currentTimeMillis())).concat(".png") : AlbumUtils.getNewFilename(oriFile);

        //创建目录
        File newFileDir = new File(parent);
        File newFileE = null;
        // mkdirs returns false when the folder already exists, so isDirectory accepts an existing
        // folder. If both are false, newFileE stays null and the error branch below runs.
        if (newFileDir.mkdirs() || newFileDir.isDirectory()) {
            //创建新文件
            newFileE = new File(parent, newFileName);
        }
        try {
            if (newFileE == null) {
                emitter.onError(new Throwable("保存失败"));
            } else {
                FileOutputStream out = new FileOutputStream(newFileE);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // The url is set only after the stream is flushed and closed, so a non-null url
                // means the file was fully written.
                newFile.setUrl(newFileE.getAbsolutePath());
            }
        } catch (IOException e) {
            // An IOException from opening, writing or closing the stream is sent through onError
            // and logged, and the entity is returned without a url.
            e.printStackTrace();
            emitter.onError(new Throwable("保存失败"));
            Logger.error("[EditModel:105-createNewFile]:[创建新文件异常]---> " + e);
        }
        return newFile;
    }

    /**
     * 修改新生成的保存图片的拍摄时间，默认保持与原图一致
     *
     * @param oriFile  原图
     * @param newEntity  保存的新图
     */
    @Deprecated
    private void modifyImageTakenTime(File oriFile, PhotoEntity newEntity) {
        // Copies the original's EXIF date onto the new file, falling back to the original's
        // last-modified time. It also copies the last-modified time and parses the date back into
        // the entity's taken timestamp. The entity must already have a url, because this File is
        // built outside the try block. Every later exception is logged and swallowed.
        File newFile = new File(newEntity.getUrl());
        try {
            ExifInterface oldexif = new ExifInterface(oriFile.getAbsolutePath());//源文件信息获取
            String datetime = oldexif.getAttribute(ExifInterface.TAG_DATETIME);
            if (datetime == null) {
                datetime = DateTimeUtils.formatDate(oriFile.lastModified(),
                        "yyyy:MM:dd hh:mm:ss");
            }
            Logger.debug("[saveFile]:拍摄时间: " + datetime);

            ExifInterface newexif = new ExifInterface(newFile.getAbsolutePath());//新生成的图片 设置时间
            // From Android N onward the date goes into DATETIME_ORIGINAL; older versions write
            // DATETIME.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newexif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, datetime);
            } else {
                newexif.setAttribute(ExifInterface.TAG_DATETIME, datetime);
            }
            newexif.saveAttributes();
            newFile.setLastModified(oriFile.lastModified());
            newEntity.setTakenTimestamp(DateTimeUtils.parseDate(datetime, "yyyy:MM:dd hh:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[EditModel:156-modifyImageTakenTime]:[保存修改时间异常]---> " + e);
        }
    }

    /**
     * 添加到数据库
     */
    private void insertImageIntoMediaStore(@Nullable String filePath, long takenTime) {
        // A null path means the save failed, so no row is inserted.
        if (filePath == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            // DATE_TAKEN is in milliseconds, matching both System.currentTimeMillis and the photo
            // timestamp plus one used by applyFilter.
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, takenTime);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.Images.ImageColumns.DATA, filePath);
            // Insert failures are only printed, and applyFilter still goes on to the media scan.
            application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新系统数据库 刷新
     *
     * @param newFile 新生成的
     */
    private void updateSystemDb(@NonNull File newFile) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (newFile != null) {
                    // Scans the new file's parent folder, not the file itself. For each scanned
                    // path, the callback rebroadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the
                    // returned uri.
                    MediaScannerConnection.scanFile(application, new String[]{newFile.getParent()}, null, (path, uri) -> {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        application.sendBroadcast(mediaScanIntent);
                    });
                }
            } else {
                // Below KitKat, the folder is announced with ACTION_MEDIA_MOUNTED instead of a
                // scan. Any exception here, as in the KitKat branch, is logged and swallowed.
                String path = newFile != null ? newFile.getParent() : null;
                File file = new File(path);
                application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[EditModel:156-updateSystemDb]:[刷新系统数据库异常]---> " + e);
        }
    }

    /**
     * The applyFilter lambda reads funcType when it is subscribed, so the value must be set before
     * subscribing.
     */
    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    @NotNull
    @Override
    public Observable<PhotoEntity> applyFilter(@Nullable PhotoEntity photo, @Nullable Bitmap bitmap) {
        // All work, including file IO, runs at subscription time on whatever scheduler the
        // subscriber chooses.
        return Observable.create(emitter -> {
            String state = Environment.getExternalStorageState();
            // Only MEDIA_MOUNTED counts as writable; read-only media and unmounted states fail
            // here.
            boolean isStorageAlterable = state.equals(Environment.MEDIA_MOUNTED);
            if (photo == null || bitmap == null || !isStorageAlterable) {
                emitter.onError(new Throwable("保存失败"));
                emitter.onComplete();
                Logger.error("[EditModel:67-saveFile]:[对象为空]---> " +
                        photo + "=null: " + (photo == null) + bitmap + "=null: " + (bitmap == null));
                return;
            }

            // Example: with an original taken at 1000 ms, edit mode dates the copy 1001 ms, one
            // millisecond after the original. Auto-beautify uses the current time instead.
            long newTakenTime = FUNC_AUTO_FILTER.equals(this.funcType) ? System.currentTimeMillis() : (photo.getTakenTimestamp() + 1);

            // saveEditedBitmap may already have called onError. In that case the url is null, so
            // the insert and the scan are both skipped.
            PhotoEntity newEntity = saveEditedBitmap(emitter, photo, bitmap, newTakenTime);

            //将生成的新图添加到系统数据库
            insertImageIntoMediaStore(newEntity.getUrl(), newTakenTime);

            //刷新系统数据库 加入新生成的图片 这里主要用 MediaScanner 去扫描更新系统数据库
            if (newEntity.getUrl() != null) {
                updateSystemDb(new File(newEntity.getUrl()));
            }

            //返回保存结果
            emitter.onNext(newEntity);
            emitter.onComplete();
        });
    }

    @NotNull
    @Override
    public Observable<ArrayList<FilterItem>> loadFilterItems(@NotNull Activity activity, @Nullable PhotoEntity currentPhoto, @Nullable Bitmap initialFilterBitmap) {
        return Observable.create(emitter -> {
            // A url is required even when initialFilterBitmap is supplied.
            if (currentPhoto == null || currentPhoto.getUrl() == null) {
                emitter.onError(new Throwable("url为空"));
                emitter.onComplete();
                return;
            }

            Bitmap thumb = null;
            // The dp61 dimension is converted to pixels and truncated to an int, giving both the
            // width and the height of the thumbnail.
            int thumbSize = (int) activity.getResources().getDimension(R.dimen.dp61);
            if (initialFilterBitmap==null){
                try {
                    // submit().get() blocks until Glide finishes loading, so this Observable must
                    // be subscribed off the main thread. On failure the error is reported and
                    // thumb stays null.
                    thumb = Glide.with(activity.getApplicationContext()).asBitmap().load(currentPhoto.getUrl()).submit(thumbSize, thumbSize).get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    UmengAnalyticsProxy.reportError(activity, e);
                }
                Logger.error("[EditModel:242-getFilterChooserData]:[初始]---> initialFilterBitmap为null");
            } else {
                // A supplied bitmap is turned into a thumbSize by thumbSize thumbnail without
                // reloading it from disk.
                thumb = com.litesuits.common.utils.BitmapUtil.extractThumbnail(initialFilterBitmap, thumbSize, thumbSize);
            }

            // A new manager is created on every call, so thumbnails from earlier calls are not
            // carried over.
            FilterThumbnailsManager thumbnailsManager = new FilterThumbnailsManager();
            //释放之前的保存bitmap
            thumbnailsManager.clearThumbs();

            Filter originFilter = new Filter("原图");
            // If no thumbnail could be made, no items are added, and the result of processThumbs
            // is still emitted.
            if (thumb!=null){
                thumbnailsManager.addThumb(new FilterItem(thumb, originFilter));
            }
            // Every filter item shares the same thumb bitmap instance as the unfiltered entry.
            for (Filter filter : FilterPack.getFilterPack(activity)) {
                if (thumb!=null){
                    thumbnailsManager.addThumb(new FilterItem(thumb, filter));
                }
            }
            //处理好的数据
            emitter.onNext(thumbnailsManager.processThumbs());
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        // Drops the injected Gson and Application references when the model is destroyed.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
