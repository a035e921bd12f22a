/*
 * Turns a captured camera frame into a JPEG in the app's photo cache directory and emits its path
 * through an RxJava Observable that works on subscription. The bytes either go through the frame
 * parameters' beauty step, or are decoded with the mirror flag and re-encoded as JPEG. The result
 * is written to a file named with the capture time. writeExifInfo then reopens that file to add
 * location, size, time and artist tags, so it must run after the bytes are saved. The injected
 * Application supplies the cache directory, the permission check and the location service, and
 * onDestroy clears it.
 */
package com.welbetro.album.model;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import androidx.exifinterface.media.ExifInterface;

import app.camera.CameraEngine;
import app.camera.CameraFrameParams;
import app.camera.ImageUtils;
import app.mvp.contract.TextRecognitionContract;
import app.ui.device.CameraPermissionHelper;
import app.ui.device.GpsCoordinateUtil;

import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CameraModel extends BaseModel implements TextRecognitionContract.TextRecognitionModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CameraModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<String> recognize(
            final CameraFrameParams params,
            final byte[] data,
            final int orientation,
            final int rotation,
            final boolean useBeauty,
            final boolean mirror,
            final boolean requestLocation
    ) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {

                // Null or empty frame data ends in an error before any conversion or file is
                // created.
                if (data == null || data.length <= 0) {
                    emitter.onError(new Throwable("拍摄失败"));
                    return;
                }

                DebugLog.logInfo("拍照保存", "准备保存(byte[]开始转换)");
                byte[] byteArr;
                // Orientation, rotation and the shared video-size flag are used only on this
                // beauty path, not on the plain one.
                if (useBeauty) { //美颜拍摄
                    byteArr = params.applyBeauty(data, orientation, rotation, CameraEngine.useVideoSizes, mirror);
                    DebugLog.logInfo("拍照保存", "开始保存 (byte[]美颜转换完成)");
                } else { // 原始拍摄
                    // The plain path decodes the frame through ImageUtils with the mirror flag,
                    // then re-encodes it in memory as JPEG at quality 100.
                    Bitmap sourceBitmap = ImageUtils.decodeSampled(data, 1, mirror);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byteArr = byteArrayOutputStream.toByteArray();
                    DebugLog.logInfo("拍照保存", "开始保存 (byte[]普通图片转换完成)");
                }

                // The same millisecond value names the file (id 1234 gives 1234.jpg) and is later
                // written as the EXIF capture time.
                long mPictureFileId = System.currentTimeMillis();
                File file = new File(CacheUtil.getPhotoDir(application), mPictureFileId + ".jpg");
                String picPath = ImageUtils.saveBytesToFile(byteArr, file);
                DebugLog.logInfo("拍照保存", "保存完成 图片保存成功");

                // EXIF is written to the path returned by saveBytesToFile, and that same path is
                // emitted.
                writeExifInfo(picPath, mPictureFileId);
                DebugLog.logInfo("拍照保存", "拍摄完成");

                emitter.onNext(picPath);
                emitter.onComplete();

            }

            // Runs inside the subscription, so an IOException from opening or saving the EXIF data
            // fails the Observable.
            private void writeExifInfo(String picPath, long mPictureFileId) throws IOException {
                DebugLog.logInfo("拍照保存", "开始写入exif信息");
                ExifInterface exif = new ExifInterface(picPath);
                // Location tags are written only when the caller asked for them and fine-location
                // permission is granted.
                boolean write_gps_info = requestLocation && CameraPermissionHelper.isPermissionGranted(application,
                        Manifest.permission.ACCESS_FINE_LOCATION);

                if (write_gps_info) {
                    LocationManager lm = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
                    List<String> providers = lm.getProviders(true);

                    // 在所有可用的定位方式中取精度最高的最近位置
                    Location location = null;
                    // Providers without a fix are skipped; from fixes of 30 m and 8 m accuracy,
                    // the 8 m one wins. If no provider has a fix, no GPS tags are written.
                    for (String provider : providers) {
                        Location l = lm.getLastKnownLocation(provider);
                        if (l == null) {
                            continue;
                        }
                        if (location == null || l.getAccuracy() < location.getAccuracy()) {
                            location = l;
                        }
                    }
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // The hemisphere reference comes from the sign, so a latitude of exactly 0
                        // is tagged S and a longitude of 0 is tagged W. The signed value itself
                        // goes to doubleToDmsString.
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
                        //设置纬度
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
                                GpsCoordinateUtil.doubleToDmsString(latitude));
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");
                        //设置经度
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
                                GpsCoordinateUtil.doubleToDmsString(longitude));
                    }
                }
                DebugLog.logInfo("拍照保存", "写入exif信息 位置信息写入成功");
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the saved file's width and height without
                // allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, opts);
                // 获取到这个图片的原始宽度和高度
                int picWidth = opts.outWidth;
                int picHeight = opts.outHeight;
                // 图片宽度
                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(picWidth));
                // 图片高度
                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(picHeight));
                DebugLog.logInfo("拍照保存", "写入exif信息 宽高信息写入成功");

                //拍照时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The capture time is formatted in the device's default time zone.
                exif.setAttribute(ExifInterface.TAG_DATETIME, formatter.format(mPictureFileId));
                //作者
                exif.setAttribute(ExifInterface.TAG_ARTIST, "SampleGallery");

                DebugLog.logInfo("拍照保存", "写入exif信息 其他信息写入成功");

                // None of the attributes set above reach the file until saveAttributes runs.
                exif.saveAttributes();
                DebugLog.logInfo("拍照保存", "写入exif信息 保存成功");
            }
        });
    }
}
