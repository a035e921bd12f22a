/*
 * Scans the device's images for faces on a background thread and fills the person album with the
 * photos that contain them. startScan launches run. run checks storage permission, queries the
 * images, loads the stored photo table and sets up the face detector. It then walks each photo,
 * reusing stored face counts and running detection only on photos not yet scanned. Progress is
 * written to the album as a percentage. state moves from idle to scanning to done, and the
 * permission and detector-setup failures also end at done with ratio 100. The detector handle is a
 * field shared by run and detectFaces, so detectFaces only works between init and destroy.
 */
package com.seldeno.picent.app.album.persion;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.syronix.awfacebeauty.util.ModelPathProvider;
import com.syronix.facesdk.AwFaceDetectApi;
import com.syronix.facesdk.FaceInfo;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;

import java.nio.ByteBuffer;
import java.util.List;

public class PersonScanManager implements Runnable{
    /**
     * Set by init inside run; a negative value is treated as a failed setup.
     */
    private int faceHandle;
    private Thread thread;
    private static class Holder {
        /**
         * Holder idiom: the singleton, and with it the album, is created on the first getInstance
         * call.
         */
        private static PersonScanManager INSTANCE = new PersonScanManager();
    }
    public static PersonScanManager getInstance(){
        return Holder.INSTANCE;
    }

    public final static int STATE_IDLE = 0;// 从未运行
    public final static int STATE_SCANNING = 1;// 正在运行
    public final static int STATE_DONE = 2;// 已完成
    /**
     * Written only by run; startScan reads it to refuse a second scan while one is running.
     */
    private int state = STATE_IDLE;


    /**
     * Uses the smaller of the rounded ratios of width and height to 320 as the sample size.
     * Example: 4000x3000 gives ratios 13 and 9, so inSampleSize is 9. An unreadable file leaves
     * the sample size at 1, and the second decode returns null.
     */
    public Bitmap decodeSampled(String path) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        final int maxSize = 320;
        if (width > maxSize || height > maxSize) {
            // 计算出实际宽高和目标宽高的比率
            final int widthRatio = Math.round((float) width / maxSize);
            final int heightRatio = Math.round((float) height / maxSize);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        // 使用获取到的inSampleSize值再次解析图片
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Copies the pixels into an array of four bytes per pixel, the size of an ARGB_8888 pixel, and
     * hands it to the detector with the shared handle. A null bitmap gives null.
     */
    public FaceInfo[] detectFaces(Bitmap bitmap){
        if(bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] picData = new byte[width*height*4];
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(picData));
        return AwFaceDetectApi.detectPicData(faceHandle, picData, width, height, 8, 0, 1, false);
    }

    private PersonAlbum album;
    /**
     * The album is created once with the singleton and reused; run clears it at the start of each
     * scan.
     */
    private PersonScanManager(){
        album = new PersonAlbum();
    }

    public PersonAlbum getAlbum() {
        return album;
    }

    public int getState() {
        return state;
    }

    /**
     * Membership uses List.indexOf, so it depends on PhotoEntity.equals. A missing album or photo
     * list reports false.
     */
    public boolean hasPerson(PhotoEntity photo){
        Logger.log("PersonScanManager hasPerson start");
        if(album == null || album.getPhotos() == null){
            return false;
        }
        int result = album.getPhotos().indexOf(photo);
        Logger.log("PersonScanManager hasPerson end");
        return result != -1;
    }

    /**
     * The synchronized check of the state and the thread together stops two callers from both
     * starting a thread. A finished scan can be started again, because STATE_DONE with a dead
     * thread passes the check.
     */
    public synchronized void startScan(){

        if (getState() == STATE_SCANNING || (thread != null && thread.isAlive())){
            DebugLog.logInfo("[PersonScanManager:83]:[startScan]---> 人像扫描", "正在扫描中,不重复执行");
            return ;
        }

        DebugLog.logInfo("[PersonScanManager:87]:[startScan]---> 人像扫描", "开始扫描");

        thread = new Thread(this);
        thread.start();
    }
    @Override
    public void run() {

        // Without read permission the scan stops at once but still marks itself done at 100
        // percent, so its progress reads as finished.
        if(ContextCompat.checkSelfPermission(AlbumApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
        }else {
            Logger.logFailure("PersonScanManager startScan 扫描失败,未开启存储权限!");
            album.setRatio(100);
            state = STATE_DONE;
            return;
        }
        state = STATE_SCANNING;
        AlbumApplication context = AlbumApplication.getInstance();

        Logger.log("PersonScanManager run 扫描开始");
        // Progress and contents are reset before the query, so a rescan starts from an empty
        // album.
        album.setRatio(0);
        album.clear();

        Logger.log("PersonScanManager run ,获取所有图片开始");

        long t1 = System.currentTimeMillis();
        // Selects non-GIF images larger than 1024 bytes; the excluded MIME type is passed as a
        // bound argument.
        List<PhotoEntity> photoEntities =
                AlbumUtils.queryPhotos(context, "mime_type"+" <> ?"+" and "+"_size > 1024", new String[]{"image/gif"});
        long t2 = System.currentTimeMillis();
        Logger.logFormat("PersonScanManager run ,获取所有图片结束,耗时:%s,图片总数:%s",t2-t1,photoEntities.size());

        Logger.log("PersonScanManager run ,获取本地缓存");

        // Photos stored earlier, newest first, carry the face counts from previous scans. Each
        // lookup below is a linear indexOf by equals.
        List<PhotoEntity> cachePhotoEntities = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder().orderDesc(PhotoEntityDao.Properties.TakenTimestamp).list();

        Logger.log("PersonScanManager run ,初始化360aiworks");
        faceHandle = AwFaceDetectApi.init(ModelPathProvider.getModelPath(context), 9, 5, ModelPathProvider.getModelPath(context));
        // The loop needs a valid handle, because detectFaces passes it for every photo.
        if(faceHandle < 0){
            Logger.logFailureFormat("PersonScanManager run ,初始化360aiworks失败!,status:%s", faceHandle);
            state = STATE_DONE;
            album.setRatio(100);
            return;
        }

        for(int i = 0, size = photoEntities.size(); i< size; i++){
            Bitmap bitmap = null;
            try{
                PhotoEntity photo = photoEntities.get(i);

                // 本地记录
                PhotoEntity cachePhoto = null;
                if(cachePhotoEntities != null){
                    int target = cachePhotoEntities.indexOf(photo);
                    if(target != -1){
                        cachePhoto = cachePhotoEntities.get(target);
                    }
                }

                // Percentage once this photo is done; for example index 4 of 10 gives 50.0. It is
                // only published when a photo joins the album, and the final 100 is set after the
                // loop.
                double ratio = (double) (i + 1) / size * 100.0;

                // 未经扫描过
                if(cachePhoto == null || cachePhoto.getFaceCount() == -1){

                    bitmap = decodeSampled(photo.getUrl());

                    // 解码失败时在此抛出空指针，由下方的异常处理记录
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();

                    FaceInfo faceinfo[] = detectFaces(bitmap);

                    int detect = faceinfo == null ? 0 : faceinfo.length;

                    if(detect > 0) {
                        // The object returned by saveOrGetPhoto receives the count, is saved, and
                        // is what the album receives. Photos with no faces are not saved here.
                        PhotoEntity cloneOne = AlbumUtils.saveOrGetPhoto(photo);
                        cloneOne.setFaceCount(detect);

                        AlbumUtils.savePhoto(cloneOne);

                        album.setRatio(ratio);
                        album.addPhoto(cloneOne);
                    }

                }else if(cachePhoto.getFaceCount() > 0){
                    // Stored photos with a positive count join without decoding; a stored count of
                    // 0 skips the photo.
                    album.setRatio(ratio);
                    album.addPhoto(photo);
                }

            }catch(Exception e){
                // A failure on one photo is logged and the loop moves on to the next one. This
                // includes the NullPointerException from a failed decode.
                Logger.logError("PersonScanManager Exception", e);
            } catch(Error e1){
                // Errors such as OutOfMemoryError are caught as well, so one oversized image does
                // not end the scan.
                Logger.logError("PersonScanManager Error", e1);
            } finally{
                // Each decoded bitmap is recycled whatever the outcome, freeing its pixels before
                // the next decode.
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }

        Logger.log("PersonScanManager run ,释放 syronix");

        // Reached only after the loop; both early returns above end before this call.
        AwFaceDetectApi.destroy(faceHandle);

        // state becomes done before the 100 percent ratio is published.
        state = STATE_DONE;
        album.setRatio(100);
    }
}
