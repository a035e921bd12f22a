/*
 * Implements a deprecated loading dialog that cuts the person out of a photo at a given path and
 * reports the result through the EventBus. Calling initData(String) starts the chain. rotateImage
 * re-saves the photo upright when its EXIF data shows a rotation, compressAndRequest shrinks it
 * below 2 MB if needed, and startRequestOnBackground sends it to the body-segmentation service.
 * The reply is cropped to the people's combined box and saved as a PNG. Success posts the PNG path
 * under TAG_PERSON_PARTITION_SUCCESS2; every failure posts an exception under
 * TAG_PERSON_PARTITION_FAIL2 and dismisses the dialog. The field imagePath is shared across these
 * steps, and each step may replace it with the path of a newly written file.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.baidu.BaiduImageApi;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PersonPartitionEntity;
import com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.litesuits.common.io.FileUtils;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import lib.log.core.Logger;

/**
 * Loading dialog that runs the whole cutout pipeline. The showing side calls initData(String) with
 * a photo path and listens on the two EventBus tags for the outcome; the nested exception types
 * and confirm dialogs let the listener tell failures apart and prompt the user.
 */
@Deprecated
public class PersonPartitionDialogFragment2 extends BaseDialogFragment2 {

    /**
     * Prompt text that startPromptAnimation rewrites every second.
     */
    @BindView(R.id.tv_prompt)
    TextView mPrompt;
    /**
     * Close button. It is revealed by the prompt animation on tick 8 and is also used by that
     * animation as a check that the views are still bound.
     */
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Dialog background image, which loadBackground fills with rounded top corners.
     */
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    /**
     * Prompt texts shown in order, one per second. Once the tick count passes the last index, the
     * last text stays on screen.
     */
    private String[] loadingTexts = {"识别美颜效果中", "保存美颜效果中", "重新识别人像中", "智能抠图中"};

    /**
     * Path of the image the next step works on. It starts as the caller's path, becomes the
     * rotated copy after rotateImage and the compressed file after compression, so the request
     * always reads the latest version.
     */
    String imagePath;

    /**
     * First pipeline step: makes sure the photo is stored upright before it is sized and uploaded.
     * It emits true when no rotation is needed or the rotated copy was saved, and false on any
     * failure. The observer runs on an io thread and either continues to compressAndRequest or
     * posts a failure and dismisses.
     */
    private void rotateImage(){
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // A zero EXIF rotation means the file can be used as is, so the decode and re-save
                // are skipped and imagePath stays unchanged.
                if (BitmapUtil.readExifRotation(imagePath) == 0){
                    //无旋转角度
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }

                // Kept outside the try block so the finally clause can recycle it whether saving
                // succeeded or threw.
                Bitmap bitmap =null;
                try {
                    // Glide decodes the file synchronously on this io thread with a 1080x1920
                    // target size, applying the EXIF orientation, so the bitmap it returns is
                    // already upright.
                    bitmap = Glide.with(getContext()).asBitmap()
                            .load(imagePath)
                            .submit(1080, 1920).get();

                    // When the save works, imagePath is switched to the rotated PNG so the size
                    // check and the upload both read the upright copy.
                    if (saveRotaBitmap(bitmap)){
                        imagePath = getRotaImagePath();
                        emitter.onNext(true);
                    }else {
                        emitter.onNext(false);
                    }

                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                } finally {
                    // saveRotaBitmap already recycles the bitmap in its own finally block, so the
                    // isRecycled check stops a second recycle here.
                    if (bitmap != null && !bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        super.onNext(isSuccess);
                        // false covers both a failed save and any exception during decoding. Both
                        // are reported the same way, as a rotation failure.
                        if (isSuccess){
                            compressAndRequest();
                        }else {
                            Logger.error("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                            EventBus.getDefault().post(new OtherException("图片旋转失败"),
                                    "TAG_PERSON_PARTITION_FAIL2");
                            dismissAllowingStateLoss();
                        }

                    }

                    // Reached for errors that escape the emitter, such as a lifecycle or observer
                    // error. These are wrapped in OtherException and posted on the same failure
                    // tag.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.error("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                        EventBus.getDefault().post(new OtherException(e),
                                "TAG_PERSON_PARTITION_FAIL2");
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * base64转为bitmap
     *
     * @param base64Data base64字符串
     */
    private Bitmap decodeBase64Bitmap(String base64Data) {
        // Decodes the base64 text into raw bytes and builds a bitmap from them. BitmapFactory
        // returns null when the bytes are not a recognized image, and the caller's catch block
        // then handles the resulting exception.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Final step: uploads imagePath for body segmentation and turns the reply into a cropped PNG.
     * The blocking call and JSON parsing run on an io thread. The checks, cropping and saving run
     * on the main thread, and the whole chain is limited to 30 seconds.
     */
    private void startRequestOnBackground() {
        Observable.create(new ObservableOnSubscribe<PersonPartitionEntity>() {

            @Override
            public void subscribe(ObservableEmitter<PersonPartitionEntity> e) throws Exception {
                // Blocking network call. It returns the raw JSON text, or an empty value that is
                // treated as an error below.
                String result = BaiduImageApi.segmentBody(PersonPartitionDialogFragment2.this.imagePath);
                Context context = PersonPartitionDialogFragment2.this.getContext();
                // Each branch emits at most one item or one error. The isDisposed checks stop
                // emission after the timeout or the fragment lifecycle has already torn the chain
                // down.
                if (TextUtils.isEmpty(result)) {
                    if (!e.isDisposed()) {
                        e.onError(new OtherException("result is null"));
                    }
                } else if (context == null) {
                    if (!e.isDisposed()) {
                        e.onError(new OtherException("context is null"));
                    }
                } else {
                    //转化为实体
                    PersonPartitionEntity personPartitionEntity = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(result, PersonPartitionEntity.class);
                    // A null entity is reported as NetworkException so the listener can treat it
                    // apart from other failures.
                    if (personPartitionEntity == null) {
                        if (!e.isDisposed()) {
                            e.onError(new NetworkException("personPartitionEntity is null"));
                        }
                    } else {
                        if (!e.isDisposed()) {
                            e.onNext(personPartitionEntity);
                        }
                    }
                }
                // onComplete after onError is ignored by the emitter, so calling it on every path
                // is harmless.
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new BaseObserver<PersonPartitionEntity>() {
                    @Override
                    public void onNext(PersonPartitionEntity personPartitionEntity) {
                        super.onNext(personPartitionEntity);
                        // When the dialog is no longer showing, the reply is dropped and no event
                        // is posted.
                        if (!isVisible()) {
                            return;
                        }

                        Context context = PersonPartitionDialogFragment2.this.getContext();
                        if (context == null) {
                            return;
                        }

                        Bitmap bitmapForeground = null;
                        Bitmap bitmanResult = null;
                        try {
                            // Logged before validation so a reply that reports zero people can
                            // still be traced.
                            Logger.i("[startRequestOnBackground] [onNext] getPerson_num:%s", personPartitionEntity.getPerson_num());
                            //personPartitionEntity数据完整性判断
                            if (personPartitionEntity.getPerson_num() == 0 || personPartitionEntity.getPerson_info() == null || personPartitionEntity.getPerson_info()[0] == null) {
                                // A reply with no people, or with an empty or null first entry, is
                                // reported as NoPersonException so the listener can offer the
                                // no-person prompt instead of a generic error.
                                EventBus.getDefault().post(new NoPersonException("getPerson_num is zero!"),
                                        "TAG_PERSON_PARTITION_FAIL2");
                                dismissAllowingStateLoss();
                                return;
                            }

                            String imageBase64 = personPartitionEntity.getForeground();
                            if (TextUtils.isEmpty(imageBase64)) {
                                EventBus.getDefault().post(new OtherException("foreground is empty!"),
                                        "TAG_PERSON_PARTITION_FAIL2");
                                dismissAllowingStateLoss();
                                return;
                            }

                            // Builds the union of all person boxes. Example: a person at left 10,
                            // top 20, width 100, height 200 gives (10,20,110,220); a second at
                            // left 50, top 5, width 80, height 100 widens it to (10,5,130,220).
                            Rect rectResult = new Rect();
                            // Fractional coordinates are truncated to int. A null entry after the
                            // first one would throw and end up in the catch block below.
                            for (PersonPartitionEntity.PersonInfo personInfo : personPartitionEntity.getPerson_info()) {
                                // An empty Rect, whose width or height is 0 or less, stands for no
                                // box yet. The first person's box is copied in directly rather
                                // than combined with the default (0,0,0,0), which would pull the
                                // union to the origin.
                                if (rectResult.isEmpty()) {
                                    rectResult.set(
                                            (int) (personInfo.getLeft()),
                                            (int) (personInfo.getTop()),
                                            (int) (personInfo.getLeft() + personInfo.getWidth()),
                                            (int) (personInfo.getTop() + personInfo.getHeight())
                                    );
                                } else {
                                    rectResult.set(
                                            Math.min(rectResult.left, (int) (personInfo.getLeft())),
                                            Math.min(rectResult.top, (int) (personInfo.getTop())),
                                            Math.max(rectResult.right, (int) (personInfo.getLeft() + personInfo.getWidth())),
                                            Math.max(rectResult.bottom, (int) (personInfo.getHeight() + personInfo.getTop()))
                                    );
                                }
                            }

                            // The foreground is decoded only after all checks pass, so early
                            // returns never create a bitmap.
                            bitmapForeground = decodeBase64Bitmap(imageBase64);
                            // The crop size is clamped to what fits in the foreground. Example: a
                            // foreground 120 wide with a box from left 10 to right 130 gives a
                            // width of min(120, 110) = 110.
                            bitmanResult = Bitmap.createBitmap(
                                    bitmapForeground,
                                    rectResult.left,
                                    rectResult.top,
                                    Math.min(rectResult.right - rectResult.left, bitmapForeground.getWidth() - rectResult.left),
                                    Math.min(rectResult.bottom - rectResult.top, bitmapForeground.getHeight() - rectResult.top)
                            );
                            Logger.i("[PersonPartitionDialogFragment] [startRequestOnBackground] bitmapResult width:%s,height:%s",bitmanResult.getWidth(), bitmanResult.getHeight());
                            // A crop whose pixels all equal 0 is treated as containing no person.
                            // This is reported as NoPersonException even though the service found
                            // people.
                            if (hasNonBlankPixel(bitmanResult)){
                                if (saveBitmap(bitmanResult)) {
                                    EventBus.getDefault().post(
                                            getPartitionImagePath(),
                                            "TAG_PERSON_PARTITION_SUCCESS2");
                                } else {
                                    EventBus.getDefault().post(new OtherException("save image fail"),
                                            "TAG_PERSON_PARTITION_FAIL2");
                                }
                            }else {
                                EventBus.getDefault().post(new NoPersonException("image data check fail!"),
                                        "TAG_PERSON_PARTITION_FAIL2");
                            }
                            // Every outcome from here on, success or failure, ends with the dialog
                            // closed.
                            dismissAllowingStateLoss();

                        } catch (Exception e) {
                            EventBus.getDefault().post(new OtherException(e), "TAG_PERSON_PARTITION_FAIL2");
                            dismissAllowingStateLoss();
                        } finally {
                            // Both bitmaps are recycled here on every path. saveBitmap may have
                            // already recycled the crop, which the isRecycled check allows for.
                            if (bitmapForeground != null && !bitmapForeground.isRecycled()) {
                                bitmapForeground.recycle();
                            }

                            if (bitmanResult != null && !bitmanResult.isRecycled()) {
                                bitmanResult.recycle();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors that arrive after the dialog is gone are dropped, just as in
                        // onNext.
                        if (!isVisible()) {
                            return;
                        }

                        Logger.error("[PersonPartitionDialogFragment] [startRequestOnBackground] [onError]:%s", e.toString());
                        // The raw throwable is posted unwrapped, so the listener sees the original
                        // OtherException, NetworkException or the timeout exception that RxJava
                        // raises.
                        EventBus.getDefault().post(e, "TAG_PERSON_PARTITION_FAIL2");
                        dismissAllowingStateLoss();
                    }

                });
    }

    /**
     * Updates the loading prompt once a second while the dialog is alive. The ticks start at 0
     * after one second, and bindToLifecycle stops them when the fragment goes away.
     */
    private void startPromptAnimation() {
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Views are no longer bound, for example after the view was destroyed, so
                        // the tick is skipped.
                        if (mIvClose == null){
                            return;
                        }

                        String prompt = "";
                        if (loadingTexts != null && loadingTexts.length > 0) {
                            // The index is clamped to the last text. Example: tick 5 with four
                            // texts uses index 3.
                            int index = aLong < loadingTexts.length ? aLong.intValue() : loadingTexts.length - 1;
                            prompt = loadingTexts[index];
                        }

                        // Appends one to three dots in a repeating cycle. Tick 0 gets 1 dot, tick
                        // 1 gets 2, tick 2 gets 3, tick 3 gets 1 again.
                        long numPoint = aLong % 3 + 1;
                        for (int i = 0; i < numPoint; i++) {
                            prompt = prompt.concat(".");
                        }

                        if (mPrompt != null) {
                            mPrompt.setText(prompt);
                        }

                        // Tick 8 arrives about nine seconds after start. Only then does the user
                        // get a way to close the dialog, and that moment is tracked as an
                        // analytics event.
                        if (aLong == 8) {
                            mIvClose.setVisibility(View.VISIBLE);
                            UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_dialog_close_show");
                        }
                    }
                });
    }

    /**
     * Encodes a bitmap as JPEG at quality 100 and returns base64 text. It returns null for a null
     * bitmap or when an IOException is caught.
     */
    public static String bitmapToBase64(Bitmap bitmap){
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The stream is closed in the try block and again in finally. Closing a
                // ByteArrayOutputStream has no effect, so toByteArray still returns the data.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (baos!=null){
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }



    /**
     * Scans column by column and returns true at the first pixel whose color int is not 0. An
     * all-zero bitmap is read to the end before false is returned.
     */
    private boolean hasNonBlankPixel(Bitmap bitmap){
        for (int i=0;i<bitmap.getWidth();i++){
            for (int j=0;j<bitmap.getHeight();j++){
                // 00000 is an octal literal whose value is 0, so this is a plain comparison with
                // 0, the fully transparent black pixel.
                if (bitmap.getPixel(i, j) != 00000){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检验图片是否满足接口要求(<2M)
     * @param imagePath 图片路径
     * @return true：满足接口要求 反之
     */
    private boolean checkFileSize(String imagePath){
        // An empty path fails the check, which sends the caller down the compression branch.
        if (TextUtils.isEmpty(imagePath)){
            return false;
        }

        // File.length() returns 0 for a missing file, so a missing path passes this size check.
        File imageFile = new File(imagePath);
        //接口要求图片小于2M
        if (imageFile.length() > 2048L * 1024L){
            // The limit is 2048 × 1024 = 2,097,152 bytes, and a file of exactly that size still
            // passes.
            Logger.i("[PersonPartitionDialogFragment] [checkFile] 大于2M, size :%s", imageFile.length());
            return false;
        }

        Logger.i("[PersonPartitionDialogFragment] [checkFile] 小于2M, size :%s", imageFile.length());
        return true;
    }

    /**
     * 进行压缩和请求
     */
    private void compressAndRequest(){
        //检验图片是否满足接口要求，满足直接发起请求，不满足先压缩，再发起请求
        if (checkFileSize(this.imagePath)){
            // Small enough: the request reads imagePath as is, with no copy made.
            startRequestOnBackground();
        }else{
            //构建缓存目录
            final String finalOutPutPath = CacheUtil.getCutoutDir(getContext()).getAbsolutePath();

            // Clears the cutout cache directory before compressing so earlier outputs don't build
            // up. A failed delete is only printed and compression goes ahead.
            try {
                // Uses the library's FileUtils.deleteDirectory on the whole directory, which
                // throws IOException when it cannot remove it.
                FileUtils.deleteDirectory(new File(finalOutPutPath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Compresses to at most 2000 px and a 2000 size limit, writing into the cleared
            // directory. The request starts only from the success callback.
            EasyImgCompress
                    .withSinglePic(getContext(), this.imagePath)
                    .maxPx(2000)
                    .maxSize(2000)
                    .cacheDir(finalOutPutPath)
                    .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                        @Override
                        public void onError(String errorMsg) {
                            Logger.error("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onError:%s", errorMsg);
                            EventBus.getDefault().post(new OtherException("图片压缩失败"),
                                    "TAG_PERSON_PARTITION_FAIL2");
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onStart() {
                            // onStart only logs the original file's size and dimensions. With
                            // inJustDecodeBounds set, decodeFile reads the header and returns no
                            // pixels.
                            File file = new File(imagePath);
                            if (file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(imagePath, options);
                                Logger.i("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s",
                                        file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            // A success callback with no file, or with a missing file, is still
                            // treated as a compression failure.
                            if (file != null && file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                Logger.i("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s",
                                        file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                                // The compressed file replaces imagePath before the request
                                // starts, so the upload reads the smaller image.
                                imagePath = file.getAbsolutePath();
                                startRequestOnBackground();
                            } else {
                                Logger.error("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                                EventBus.getDefault().post(new OtherException("图片压缩失败"),
                                        "TAG_PERSON_PARTITION_FAIL2");
                                dismissAllowingStateLoss();
                            }
                        }
                    })
                    .start();
        }

    }



    /**
     * Plain factory. The image path is not set here; it must be passed later through
     * initData(String).
     */
    public static PersonPartitionDialogFragment2 newInstance() {
        return new PersonPartitionDialogFragment2();
    }

    /**
     * Fixed path of the upright copy under the app cache's temp folder. Each run overwrites the
     * previous copy.
     */
    private String getRotaImagePath(){
        String path = ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath()
                .concat(File.separator).concat("temp")
                .concat(File.separator).concat("person_partition_rota.png");
        return path;
    }
    /**
     * Fixed path of the cropped result. It is also the value posted on success, so a listener
     * should read the file before another run overwrites it.
     */
    private String getPartitionImagePath() {
        String path = ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath()
                .concat(File.separator).concat("temp")
                .concat(File.separator).concat("person_partition.png");
        return path;
    }


    /**
     * Reads a whole file into base64, sizing the buffer from available(). It returns null for an
     * empty path or on any exception.
     */
    public static String fileToBase64(String filePath){
        String base64 = null;
        FileInputStream in = null;
        if (TextUtils.isEmpty(filePath)){
            return null;
        }
        try {
            in = new FileInputStream(filePath);
            // The buffer size comes from available(), and a single read call fills it.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }



    /**
     * Makes the dialog non-cancelable, then loads the background with 10 dp corners. setNeedCorner
     * enables rounding on only the first two of its four flags.
     */
    private void loadBackground(){
        setCancelable(false);
        if (mIvBg != null){
            GlideRoundCornerTransform transformation = new GlideRoundCornerTransform(getContext(), DeviceUtils.dpToPixel(getContext(), 10.0F));
            transformation.setNeedCorner(true, true, false, false);
            Glide.with(this)
                    .load(R.mipmap.bg_beauty)
                    .transform(transformation)
                    .into(mIvBg);
        }
    }

    /**
     * View setup only: background and prompt animation. Processing waits for initData(String).
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadBackground();
        startPromptAnimation();
    }

    /**
     * Writes the crop as a lossless PNG to getPartitionImagePath, creating the temp folder if
     * needed. It returns false on I/O errors and always recycles the bitmap it was given.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            File file = new File(getPartitionImagePath());
            Logger.i("[PersonPartitionDialogFragment] [saveBitmap] image save start:%s", file.getAbsolutePath());
            File dirFile = file.getParentFile();
            if (dirFile != null && !dirFile.exists()) {
                FileUtils.forceMkdir(dirFile);
            }
            // If compress or flush throws, the stream is not closed on that path.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Logger.i("[PersonPartitionDialogFragment] [saveBitmap] image save success:%s,length=%s,width=%s,height=%s",
                    file.getAbsolutePath(), file.length(), bitmap.getWidth(), bitmap.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            // The bitmap is recycled even on success, so callers must not use it after this call.
            bitmap.recycle();
        }
        return true;
    }

    /**
     * Same steps as saveBitmap, but writes the upright copy to getRotaImagePath.
     */
    public boolean saveRotaBitmap(Bitmap bitmap) {
        try {
            File file = new File(getRotaImagePath());
            Logger.i("[PersonPartitionDialogFragment] [saveRotaBitmap] image save start:%s", file.getAbsolutePath());
            File dirFile = file.getParentFile();
            if (dirFile != null && !dirFile.exists()) {
                FileUtils.forceMkdir(dirFile);
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Logger.i("[PersonPartitionDialogFragment] [saveRotaBitmap] image save success:%s,length=%s,width=%s,height=%s",
                    file.getAbsolutePath(), file.length(), bitmap.getWidth(), bitmap.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveRotaBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveRotaBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            bitmap.recycle();
        }
        return true;
    }

    /**
     * Entry point of the pipeline. It stores the path first, then either reports an empty path as
     * a failure or starts rotateImage.
     */
    public void initData(String imagePath){
        this.imagePath = imagePath;
        // An empty path is reported as OtherException and closes the dialog without starting any
        // background work.
        if (TextUtils.isEmpty(imagePath)){
            Logger.error("[PersonPartitionDialogFragment] [initData] mImagePath can not be null");
            EventBus.getDefault().post(new OtherException("[PersonPartitionDialogFragment] [initData] mImagePath can not be null"),
                    "TAG_PERSON_PARTITION_FAIL2");
            dismissAllowingStateLoss();
            return;
        }


        // Runs asynchronously. Later steps take over imagePath and post the result events
        // themselves.
        rotateImage();

    }

    /**
     * User-initiated close. It posts no event, and the lifecycle binding ends any background chain
     * still running.
     */
    @OnClick(R.id.iv_close)
    public void onClickClose(){
        UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_dialog_close_click");
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        return inflater.inflate(R.layout.dialog_person_partition, null);
    }

    /**
     * Generic failure type posted on TAG_PERSON_PARTITION_FAIL2 for rotation, compression, save,
     * decode and missing-input errors.
     */
    public static class OtherException extends Exception {
        public OtherException(String message) {
            super(message);
        }

        public OtherException(Exception e) {
            super(e);
        }

        public OtherException(Throwable e) {
            super(e);
        }
    }

    /**
     * Failure type for replies with no usable person, or for a crop whose pixels are all 0.
     */
    public static class NoPersonException extends Exception {
        public NoPersonException(String message) {
            super(message);
        }

        public NoPersonException(Exception e) {
            super(e);
        }
    }
    /**
     * Failure type used when the service reply parses to no entity.
     */
    public static class NetworkException extends Exception {
        public NetworkException(String message) {
            super(message);
        }

        public NetworkException(Exception e) {
            super(e);
        }
    }

    /**
     * Non-cancelable confirm dialog for network errors. Its cancel button offers a retry and its
     * confirm button keeps the original photo.
     */
    public static class NetworkErrorDialogFragment extends ConfirmDialogFragment {
        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected String getMessage() {
            return "网络连接出错了，请检查后重试！";
        }

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected String getConfirmText() {
            return "用原图";
        }
    }

    /**
     * Non-cancelable confirm dialog for cutout errors, with the same retry and keep-original
     * buttons as the network dialog.
     */
    public static class ImageErrorDialogFragment extends ConfirmDialogFragment {
        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected String getMessage() {
            return "嗷，抠图出错了，建议重试噢~";
        }

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected String getConfirmText() {
            return "用原图";
        }
    }

    /**
     * Non-cancelable confirm dialog shown when the photo has no person. Its cancel button
     * continues anyway and its confirm button goes back to choose another photo.
     */
    public static class NoPersonDialogFragment extends ConfirmDialogFragment {
        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        /**
         * Shows the title view, which is hidden by default in the base dialog, and styles it as a
         * bold 17 dp black heading. Colors are set only while a context is attached.
         */
        @Override
        protected void onTitleViewCreated(TextView titleView) {
            ViewKt.setVisible(titleView);
            if (titleView != null) {
                titleView.setText("提示：照片不包含人像！");
                if (getContext() != null) {
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
        }

        @Override
        protected void onMessageViewCreated(TextView messageView) {
            if (messageView != null) {
                messageView.setText("不包含人像，效果较差哦，是否继续？");
                if (getContext() != null) {
                    messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                }
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
        }

        @Override
        protected String getCancelText() {
            return "继续";
        }

        @Override
        protected String getConfirmText() {
            return "重选照片";
        }

    }




}
