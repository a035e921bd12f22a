/*
 * Saves a finished photo-frame image as a JPEG in the app camera folder, registers it with the
 * media store and emits its path. It also loads the frame template categories from
 * PicentApiService. encodeBitmap uses createFrameImageFile for the target path and recycles the
 * bitmap afterwards, whether or not the write succeeded. getFrameCategories converts an
 * unsuccessful or empty response into an error.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.contract.FrameSaveContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：相框编辑页面的model
 *
 */
@ActivityScope
public class FrameEditModel extends BaseModel implements FrameSaveContract.FrameSaveModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FrameEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 内部方法：创建存储相框制作结果的图片文件
     */
    private File createFrameImageFile(){
        // Returns null when external storage is not mounted, and encodeBitmap then reports a
        // file-creation error.
        String state = Environment.getExternalStorageState();
        boolean isStorageAlterable = state.equals(Environment.MEDIA_MOUNTED);
        if (!isStorageAlterable){
            return null;
        }
        String parent = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
        //获取到文件名
        String newFileName = "agg_frame_".concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
        //获取到文件的绝对路径
        String filePath = parent.concat(File.separator).concat(newFileName);
        //创建目录
        File newFileDir = new File(parent);
        try {
            // A failure to create the folder also yields null rather than an exception.
            FileUtils.forceMkdir(newFileDir);
        } catch (IOException e) {
            return null;
        }
        //创建文件
        return  new File(filePath);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @NotNull
    @Override
    public Observable<String> encodeBitmap(@Nullable Bitmap bitmap) {
        return Observable.create(emitter -> {
            // Null and recycled bitmaps are rejected with onError before any file is touched.
            if (bitmap==null){
                emitter.onError(new Throwable("bitmap = null"));
                return;
            }

            if (bitmap.isRecycled()){
                emitter.onError(new Throwable("bitmap has been recycled！"));
                return;
            }

            File file = createFrameImageFile();
            if (file == null){
                emitter.onError(new Throwable("生成文件失败, file = null"));
                return;
            }

            String fileP = file.getAbsolutePath();
            FileOutputStream fileout = null;
            try {
                fileout = new FileOutputStream(file);
                // Writes a JPEG at quality 100; the stream creates the file on disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);

                // The path is registered with the media store before it is emitted to subscribers.
                MediaUtils.insertMediaToStore(application, fileP);
                emitter.onNext(fileP);
                emitter.onComplete();

            }  finally {
                // Recycling happens in finally, so the caller's bitmap is unusable after
                // subscribing even when the write throws. The exception then leaves the lambda and
                // Observable.create delivers it as onError.
                bitmap.recycle();
                if (fileout != null) {
                    fileout.close();
                }
            }
        });
    }

    @Override
    public Observable<List<FrameTemplateCategoryEntity>> getFrameCategories() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listPhotoFrameCategories()
                .map(new Function<BaseJson<List<FrameTemplateCategoryEntity>>, List<FrameTemplateCategoryEntity>>() {
                    @Override
                    public List<FrameTemplateCategoryEntity> apply(BaseJson<List<FrameTemplateCategoryEntity>> listBaseJson) throws Exception {
                        // Both a successful flag and non-null data are required. An empty list
                        // still counts as success.
                        if (listBaseJson.isSuccess() && listBaseJson.getData() != null) {
                            return listBaseJson.getData();
                        } else {
                            // The error message carries the server code and message so that
                            // failures can be told apart in logs.
                            throw new Exception("相框分类加载失败 " + listBaseJson.getCode() + " " + listBaseJson.getMessage());
                        }
                    }
                });
    }
}
