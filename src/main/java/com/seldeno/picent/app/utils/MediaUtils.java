/*
 * Registers a media file with the Android MediaStore so it appears in the system gallery, and
 * offers helpers for video duration and image compression. insertMediaToStore reads the EXIF date,
 * size and GPS data from the file and builds ContentValues. It inserts them into the image or
 * video table, chosen by the MIME type from ContactValidator. signedCoordinate and
 * getVideoDuration supply the location and duration columns. compressImage forwards
 * EasyImgCompress results to a RequestCallback.
 */
package com.seldeno.picent.app.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.view.ContactValidator;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import app.ui.device.GpsCoordinateUtil;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * 媒体相关(insert内容提供者)
 */
public class MediaUtils {
    /**
     * 插入多媒体到store内容提供者
     * @param context Context
     * @param path    文件路径
     */
    public static void insertMediaToStore(Context context, @Nullable String path) {
        if (path == null) {
            return;
        }
        int width = 0;
        int height = 0;
        String latitudeStr = null;
        String longitudeStr = null;
        String latitudeRef = null;
        String longitudeRef = null;
        // Defaults to now and is replaced by the EXIF DateTime when present; if EXIF cannot be
        // read, width and height stay 0 and no location is written.
        long date = System.currentTimeMillis();
        //媒体文件是图片，要插入拍摄时间
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String datetime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (datetime != null) {
                // EXIF stores DateTime with colons between year, month and day, hence this
                // pattern.
                date = DateTimeUtils.stringToMillis(datetime, "yyyy:MM:dd HH:mm:ss");
            }


            //图片尺寸
            width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

            // 定位
            latitudeStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            longitudeStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            latitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            longitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);


        } catch (IOException e) {
            // Read failures are only printed, and the insert still goes ahead with the defaults
            // above.
            e.printStackTrace();
        }

        String mimeType = ContactValidator.getMimeType(path);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, path);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // MediaStore DATE_MODIFIED and DATE_ADDED are in seconds while DATE_TAKEN below is in
        // milliseconds, so 5000 ms is stored as 5.
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, date / 1000);
        contentValues.put(MediaStore.MediaColumns.WIDTH, width);
        contentValues.put(MediaStore.MediaColumns.HEIGHT, height);


        // Only image or video MIME types lead to an insert; any other type leaves the store
        // unchanged.
        ContentResolver cr = context.getContentResolver();
        // 插入系统图片库
        if (mimeType.contains("image")) {
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, date);
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, date / 1000);
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, date / 1000);

            // Location is written only when both coordinates exist; a null ref leaves the value
            // positive.
            if (latitudeStr != null && longitudeStr != null) {
                contentValues.put(MediaStore.Images.Media.LATITUDE, signedCoordinate(latitudeStr, latitudeRef));
                contentValues.put(MediaStore.Images.Media.LONGITUDE, signedCoordinate(longitudeStr, longitudeRef));
            }
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else if (mimeType.contains("video")) {  // 插入系统视频库
            // Video rows reuse the Images column names, whose constants hold the same column
            // strings as the Video ones.
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, date);
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, date / 1000);
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, date / 1000);

            if (latitudeStr != null && longitudeStr != null) {
                contentValues.put(MediaStore.Video.Media.LATITUDE, signedCoordinate(latitudeStr, latitudeRef));
                contentValues.put(MediaStore.Video.Media.LONGITUDE, signedCoordinate(longitudeStr, longitudeRef));
            }
            contentValues.put(MediaStore.Video.Media.DURATION, getVideoDuration(path));

            cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    private static double signedCoordinate(String dms, @Nullable String ref) {
        // The DMS string is converted by GpsCoordinateUtil and made positive, then the hemisphere
        // letter sets the sign: 31.5 with ref "S" gives -31.5, while with "N" or null it stays
        // 31.5.
        double value = Math.abs(GpsCoordinateUtil.dmsStringToDouble(dms));
        return ("S".equals(ref) || "W".equals(ref)) ? -value : value;
    }

    /**
     * 获取视频时长
     *
     * @param path 文件路径
     * @return 时长(毫秒数)
     */
    public static long getVideoDuration(String path) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is a millisecond string; a missing value or an unreadable file
            // throws and falls through to 0.
            return Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Compresses the image at path with EasyImgCompress, limited by maxSize and writing into
     * cacheDir; start() begins the work, and results arrive through the listener below.
     */
    public static void compressImage(Context context, int maxSize, String cacheDir, String path, RequestCallback<File> callback) {
        EasyImgCompress.withSinglePic(context, path)
                .maxSize(maxSize)
                .cacheDir(cacheDir)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // A reported success with a null or missing output file becomes failure
                        // code 1, the same code used for library errors.
                        if (compressFile != null && compressFile.exists()) {
                            if (callback != null) {
                                callback.onSuccess(compressFile);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(1, new Throwable("压缩失败"));
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onFailure(1, new Throwable(msg));
                        }
                    }
                }).start();
    }

}
