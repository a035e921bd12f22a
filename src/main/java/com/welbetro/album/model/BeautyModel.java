/*
 * Bitmap work for the beauty screen, each operation wrapped in an RxJava Observable that runs on
 * subscription and emits one value or an error. processBitmap returns a filtered bitmap.
 * recognizeBitmap sends the source's raw pixels through an ImageRenderer and encodes the result as
 * JPEG. saveBitmap writes the source as PNG. Both saving paths name the file with the current time
 * through createBeautyFile and register it with the media store using the injected Application,
 * which onDestroy clears.
 */
package com.welbetro.album.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import app.beauty.render.ImageRenderer;
import app.camera.ImageUtils;
import app.mvp.contract.BitmapContract;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.BrightnessSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.ContrastSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.SaturationSubfilter;
import com.syronix.yuvUtil.YuvEncodeJni;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

@ActivityScope
public class BeautyModel extends BaseModel implements BitmapContract.BitmapModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public BeautyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @NonNull
    private File createBeautyFile(long index) {
        String baseDir = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
        File file = new File(baseDir);
        String fileName = "agg_beauty_" + index + ".png";
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(baseDir, fileName);
    }

    @Override
    public Observable<Bitmap> processBitmap(@Nullable final Bitmap source) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                // Returns early when the subscriber has already disposed, so no filter work is
                // started.
                if (emitter.isDisposed()) {
                    return;
                }

                // A null or recycled source is reported as an error and never reaches the filter.
                if (source == null || source.isRecycled()) {
                    emitter.onError(new Throwable("bitmap异常"));
                    return;
                }

                /******************处理滤镜*****************/
                Filter ins2Filter = new Filter();
                ins2Filter.addSubFilter(new BrightnessSubFilter(10));
                ins2Filter.addSubFilter(new ContrastSubFilter(1.2f));
                ins2Filter.addSubFilter(new SaturationSubfilter(1.5f));
                Bitmap filterImage = ins2Filter.processFilter(Bitmap.createBitmap(source));
                // Only a non-null, non-recycled result is emitted; anything else becomes an error.
                if (filterImage != null && !filterImage.isRecycled()) {
                    emitter.onNext(filterImage);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("filterImage = null"));
                }
            }
        });
    }

    @Override
    public Observable<String> recognizeBitmap(final ImageRenderer renderer, final Bitmap source) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                if (source == null || source.isRecycled()) {
                    emitter.onError(new Throwable("保存失败"));
                    return;
                }

                int w = source.getWidth();
                int h = source.getHeight();
                // The buffer is sized at four bytes per pixel before copyPixelsToBuffer fills it;
                // a 100x50 bitmap needs 20000 bytes.
                byte[] bitmapByte = new byte[w * h * 4];
                ByteBuffer buffer = ByteBuffer.wrap(bitmapByte);
                source.copyPixelsToBuffer(buffer);
                // The rendered bytes go to the native JPEG encoder with the same width and height
                // as the source.
                byte[] bytes = renderer.processRgba(bitmapByte, w, h);
                byte[] jpeg = YuvEncodeJni.getInstance().Rgb2Jpeg(bytes, w, h, 100, 1);

                // The current time in milliseconds becomes the file index.
                long imageId = System.currentTimeMillis();
                File file = createBeautyFile(imageId);
                // The emitted path is whatever saveBytesToFile returns, while the media store
                // receives the file's absolute path.
                String savedImagePath = ImageUtils.saveBytesToFile(jpeg, file);
                MediaUtils.insertMediaToStore(application, file.getAbsolutePath());
                emitter.onNext(savedImagePath);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<String> saveBitmap(@Nullable final Bitmap source) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // A null or recycled source fails before any file or folder is touched.
                if (source == null || source.isRecycled()) {
                    emitter.onError(new Throwable("保存失败"));
                    return;
                }
                long imageId = System.currentTimeMillis();
                File file = createBeautyFile(imageId);
                String savedImagePath = file.getAbsolutePath();

                FileOutputStream outputStream = new FileOutputStream(file);
                // Android ignores the quality argument for lossless PNG. The stream is flushed and
                // closed before media registration, so the file is fully written by then.
                source.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                MediaUtils.insertMediaToStore(application, savedImagePath);
                emitter.onNext(savedImagePath);
                emitter.onComplete();

            }
        });
    }


}
