/*
 * Writes a bitmap as a JPEG into the app camera folder on external storage, registers it with the
 * media store, and emits the absolute path. convertBitmapToString rejects null or recycled
 * bitmaps, asks createAlbumPhotoFile for a timestamped path, writes the image and then recycles
 * the bitmap. The bitmap is recycled whether the write succeeds or fails.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.contract.BitmapToStringContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

/**
 * 功能描述：特效编辑 model
 *
 */
@ActivityScope
public class EffectEditModel extends BaseModel implements BitmapToStringContract.BitmapToStringModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public EffectEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Returns null when external storage is not mounted or the folder cannot be created. The file
     * itself is not created here; the FileOutputStream creates it.
     */
    private File createAlbumPhotoFile(){
        String state = Environment.getExternalStorageState();
        boolean isStorageAlterable = state.equals(Environment.MEDIA_MOUNTED);
        if (!isStorageAlterable){
            return null;
        }
        String parent = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
        //获取到文件名
        String newFileName = "album_photo_".concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
        //获取到文件的绝对路径
        String filePath = parent.concat(File.separator).concat(newFileName);
        //创建目录
        File newFileDir = new File(parent);
        try {
            // forceMkdir throws an IOException when the path exists as a file or cannot be
            // created.
            FileUtils.forceMkdir(newFileDir);
        } catch (IOException e) {
            return null;
        }
        //创建文件
        return  new File(filePath);
    }

    @Override
    public Observable<String> convertBitmapToString(Bitmap bitmap) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (bitmap==null){
                    emitter.onError(new Throwable("bitmap = null"));
                    return;
                }

                // A recycled bitmap cannot be compressed, so it is rejected before any file is
                // made.
                if (bitmap.isRecycled()){
                    emitter.onError(new Throwable("bitmap has been recycled！"));
                    return;
                }

                File file = createAlbumPhotoFile();
                if (file == null){
                    emitter.onError(new Throwable("生成文件失败, file = null"));
                    return;
                }

                String fileP = file.getAbsolutePath();
                FileOutputStream fileout = null;
                try {
                    fileout = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);

                    // The file is registered before its path is emitted, so subscribers receive a
                    // path that is already in the media store.
                    MediaUtils.insertMediaToStore(application, fileP);
                    emitter.onNext(fileP);
                    emitter.onComplete();

                }  finally {
                    // The caller's bitmap is recycled on success and on failure, so it must not be
                    // used after subscribing. An exception from the stream still leaves the
                    // subscribe method, and Observable.create delivers it as onError.
                    bitmap.recycle();
                    if (fileout != null) {
                        fileout.close();
                    }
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
}
