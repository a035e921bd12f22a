/*
 * Runs a person cut-out for one picture inside a dialog and reports the outcome through EventBus.
 * It posts a PersonPartitionResult on "TAG_PERSON_PARTITION_SUCCESS" or an exception on
 * "TAG_PERSON_PARTITION_FAIL", then dismisses itself. initData starts a chain that hands imagePath
 * from step to step: rotateImage rewrites EXIF-rotated pictures, compressImage shrinks the file,
 * and requestPersonPartition sends it to BaiduImageApi.segmentBody before cropping and saving the
 * returned foreground. Each stage overwrites imagePath with its own output, so the stages only
 * work in that order. Nested classes supply the failure types and the follow-up confirm dialogs.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.seldeno.picent.app.baidu.BaiduImageApi;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PersonPartitionEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.litesuits.common.io.FileUtils;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import lib.log.core.Logger;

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
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * 抠图处理弹框
 * - compressImage()  压缩图片
 * - requestPersonPartition()  请求抠图接口
 * - initScanAnimation()  播放扫描动画
 */
public class PersonPartitionDialogFragment extends BaseDialogFragment2 {

    /**
     * Text is replaced once a second by startPromptAnimation with one of scanMessages plus one to
     * three dots.
     */
    @BindView(R.id.tv_prompt)
    TextView mPrompt;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    /**
     * Made visible on the ninth prompt tick; startPromptAnimation also treats a null value as a
     * sign that the views are not bound and skips the tick.
     */
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_scan_animation)
    ImageView mIvScanAnimation;

    /**
     * Bundle key written by newInstance and read back by loadImagePath.
     */
    private static final String ARG_IMAGE_PATH = "imagePath";

    /**
     * Path of the current working file: it starts as the argument, is replaced by the rotated copy
     * and then the compressed file, and its last value is reported as the original in the success
     * result.
     */
    String imagePath;
    /**
     * Indexed by prompt tick; ticks beyond the last index keep showing the last message.
     */
    private String scanMessages[] = new String[]{
            "图像扫描中",
            "人像识别中",
            "自动抠图中"
    };
    /**
     * Fixed once per instance, so getBigBitmapPath and getSmallBitmapPath return the same names
     * when saving and again when building the result; a suffix of 123 gives
     * person_partition_big123.png and person_partition123.png.
     */
    private String fileSuffix = System.currentTimeMillis() + "";
    /**
     * Holds the value returned by BitmapUtil.readExifRotation; only whether it is zero is checked,
     * to decide if a rewrite is needed.
     */
    int personCount;
    /**
     * Without arguments imagePath stays null, which initData then reports as a failure.
     */
    private void loadImagePath() {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        imagePath = arguments.getString(ARG_IMAGE_PATH);
    }

    private void initScanAnimation() {
        // Back presses cannot dismiss the dialog, so the close button or the chain's own dismiss
        // calls are the ways out.
        setCancelable(false);
        if (mIvBg != null) {
            // The background gets rounded corners with a 10 dp radius; the four flags passed next
            // pick which corners are rounded.
            GlideRoundCornerTransform transform = new GlideRoundCornerTransform(getContext(), com.jess.arms.utils.DeviceUtils.dpToPixel(getContext(), 10F));
            transform.setNeedCorner(true, true, false, false);
            Glide.with(PersonPartitionDialogFragment.this)
                    .load(R.mipmap.bg_beauty)
                    .transform(transform)
                    .into(mIvBg);
        }
        // 启动图片扫描动画
        int[] animationRes = {R.drawable.cutout_1000, R.drawable.cutout_1001, R.drawable.cutout_1002, R.drawable.cutout_1003, R.drawable.cutout_1004, R.drawable.cutout_1005, R.drawable.cutout_1006, R.drawable.cutout_1007, R.drawable.cutout_1008, R.drawable.cutout_1009, R.drawable.cutout_1010, R.drawable.cutout_1011, R.drawable.cutout_1012, R.drawable.cutout_1013, R.drawable.cutout_1014, R.drawable.cutout_1015, R.drawable.cutout_1016, R.drawable.cutout_1017, R.drawable.cutout_1018, R.drawable.cutout_1019, R.drawable.cutout_1020, R.drawable.cutout_1021, R.drawable.cutout_1022, R.drawable.cutout_1023, R.drawable.cutout_1024, R.drawable.cutout_1025, R.drawable.cutout_1026, R.drawable.cutout_1027, R.drawable.cutout_1028, R.drawable.cutout_1029};
        // 1000 / 30 is 33 in integer division, about 30 frames a second, so the 30 frames take
        // roughly one second per pass.
        FrameAnimation animation = new FrameAnimation(mIvScanAnimation, animationRes, 1000 / 30, true);
        animation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                Logger.debug("FrameAnimation end");
            }

            @Override
            public void onAnimationRepeat() {

            }
        });

    }

    /**
     * Emits a single Boolean on the io scheduler: true when no rewrite is needed or the rewrite
     * was saved, false when loading or saving fails; only true continues to compressImage.
     */
    private void rotateImage() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                //处理图片旋转
                personCount = BitmapUtil.readExifRotation(imagePath);
                // A zero result means no rewrite, so the original path is kept and compression
                // starts on it directly.
                if (personCount == 0) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                Bitmap bitmap = null;
                try {
                    //处理图片旋转
                    bitmap = Glide.with(getContext()).asBitmap().load(imagePath).submit(1080, 1920).get();

                    // The bitmap Glide decoded, bounded by 1080 by 1920, is written as PNG;
                    // saveRotaBitmap recycles it whether or not the write succeeds.
                    if (saveRotaBitmap(bitmap)) {
                        // Later stages now read the rotated copy instead of the original file.
                        imagePath = getRotaImagePath();
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                } finally {
                    // The bitmap is usually already recycled by saveRotaBitmap; the check covers
                    // the case where Glide failed or saving never ran.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).compose(this.<Boolean>bindToLifecycle()).subscribe(new BaseObserver<Boolean>() {

            // Both subscribeOn and observeOn use io, so this callback and the compressImage call
            // it makes run on an io thread.
            @Override
            public void onNext(Boolean success) {
                super.onNext(success);
                if (success) {
                    compressImage();
                } else {
                    Logger.error("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                    // The failure is reported on the same tag as every other failure of the chain,
                    // with the exception type telling listeners the cause.
                    EventBus.getDefault().post(new OtherException("图片旋转失败"), "TAG_PERSON_PARTITION_FAIL");
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                EventBus.getDefault().post(new OtherException(e), "TAG_PERSON_PARTITION_FAIL");
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Order matters: the path must be loaded and checked before the animations start and the
     * processing chain begins.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadImagePath();
        // An empty or missing path ends the dialog before any animation or background work starts.
        if (TextUtils.isEmpty(imagePath)) {
            Logger.error("[PersonPartitionDialogFragment] [initData] mImagePath can not be null");
            EventBus.getDefault().post(new OtherException("[PersonPartitionDialogFragment] [initData] mImagePath can not be null"), "TAG_PERSON_PARTITION_FAIL");
            dismissAllowingStateLoss();
            return;
        }
        initScanAnimation();
        startPromptAnimation();
        rotateImage();
    }

    /**
     * Writes the bitmap as PNG to getBigBitmapPath and returns false on file or write errors; the
     * bitmap is recycled in every case, so callers must not draw from it afterwards.
     */
    public boolean saveBigBitmap(Bitmap bitmap) {
        try {
            File file = new File(getBigBitmapPath());
            Logger.i("[PersonPartitionDialogFragment] [saveBigBitmap] image save start:%s", file.getAbsolutePath());

            File parent = file.getParentFile();
            // A missing parent directory is passed to FileUtils.forceMkdir before opening, because
            // FileOutputStream throws FileNotFoundException for a missing directory.
            if (parent != null && !parent.exists()) FileUtils.forceMkdir(parent);
            FileOutputStream fos = new FileOutputStream(file);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Logger.i("[PersonPartitionDialogFragment] [saveBigBitmap] image save success:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), bitmap.getWidth(), bitmap.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBigBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBigBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            // Recycling here runs on success and on failure alike, which is why callers re-check
            // isRecycled before recycling again.
            bitmap.recycle();
        }
        return true;
    }
    /**
     * Same steps as saveBigBitmap but writes to getSmallBitmapPath and turns any Exception, not
     * just IOException, into false; the bitmap is always recycled.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            File file = new File(getSmallBitmapPath());
            Logger.i("[PersonPartitionDialogFragment] [saveBitmap] image save start:%s", file.getAbsolutePath());

            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) FileUtils.forceMkdir(parent);
            FileOutputStream fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Logger.i("[PersonPartitionDialogFragment] [saveBitmap] image save success:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), bitmap.getWidth(), bitmap.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (Exception e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            bitmap.recycle();
        }
        return true;
    }

    /**
     * Same steps as saveBigBitmap but writes to the fixed rotation path; the bitmap is always
     * recycled.
     */
    public boolean saveRotaBitmap(Bitmap bitmap) {
        try {
            File file = new File(getRotaImagePath());
            Logger.i("[PersonPartitionDialogFragment] [saveRotaBitmap] image save start:%s", file.getAbsolutePath());

            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) FileUtils.forceMkdir(parent);
            FileOutputStream fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Logger.i("[PersonPartitionDialogFragment] [saveRotaBitmap] image save success:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), bitmap.getWidth(), bitmap.getHeight());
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
     * The name is fixed under the app cache's temp folder, so each run overwrites the previous
     * rotated copy.
     */
    private String getRotaImagePath() {
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath().concat(File.separator).concat("temp").concat(File.separator).concat("person_partition_rota.png");
    }

    /**
     * Built from the cut-out directory, a fixed prefix and fileSuffix, so repeated calls on one
     * instance return the same path.
     */
    private String getBigBitmapPath() {
        return CacheUtil.getCutoutDir(getContext()).getAbsolutePath().concat(File.separator).concat("person_partition_big").concat(fileSuffix).concat(".png");
    }

    private String getSmallBitmapPath() {
        return CacheUtil.getCutoutDir(getContext()).getAbsolutePath().concat(File.separator).concat("person_partition").concat(fileSuffix).concat(".png");
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input and decodeByteArray returns
     * null for bytes it cannot decode; in onNext both end in the catch block as an OtherException.
     */
    private Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and then as Base64 with the DEFAULT flag, which
     * wraps lines; returns null for a null bitmap or an IOException.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        Bitmap bitmap = image;
        String base64 = null;
        ByteArrayOutputStream stream = null;
        if (bitmap != null) try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            stream.flush();
            stream.close();

            base64 = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Reads the whole file in one read sized by available() and encodes it as Base64; returns null
     * for an empty path or on any exception.
     */
    public static String encodeFileToBase64(String filePath) {
        String base64 = null;
        if (TextUtils.isEmpty(filePath)) return base64;

        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root size attributes are not applied from a
        // container.
        return inflater.inflate(R.layout.dialog_person_partition, null);
    }

    /**
     * Scans column by column and stops at the first non-zero ARGB value; only a bitmap that is
     * entirely transparent black returns false, after width times height reads, e.g. 1.5 million
     * for 1500 by 1000.
     */
    private boolean hasVisiblePixels(Bitmap bitmap) {
        for (int w = 0; w < bitmap.getWidth(); w++) {
            for (int h = 0; h < bitmap.getHeight(); h++) {
                if (bitmap.getPixel(w, h) != 0) return true;
            }
        }
        return false;
    }

    /**
     * The limit is 2 * 1024 * 1024 = 2097152 bytes; an empty path returns false, while a missing
     * file has length 0 and so returns true.
     */
    private boolean checkFileSize(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.length() > (2 * 1024 * 1024)) {
            Logger.i("[PersonPartitionDialogFragment] [checkFile] 大于2M, size :%s", file.length());
            return false;
        } else {
            Logger.i("[PersonPartitionDialogFragment] [checkFile] 小于2M, size :%s", file.length());
            return true;
        }
    }

    /**
     * Compression reports back through callbacks, and only onSuccess with an existing file
     * continues to requestPersonPartition; every other path posts a failure and dismisses.
     */
    private void compressImage() {
        String cutoutDir = CacheUtil.getCutoutDir(getContext()).getAbsolutePath();
        // The compressed output goes to the same cut-out directory that later receives the saved
        // results.
        EasyImgCompress.withSinglePic(getContext(), imagePath).maxPx(1500)
                .maxSize(1500).cacheDir(cutoutDir)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            // inJustDecodeBounds reads only the picture size without allocating
                            // pixels; the sizes are used for logging only.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath, options);
                            Logger.i("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        Logger.error("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onError:%s", e);
                        EventBus.getDefault().post(new OtherException("图片压缩失败"), "TAG_PERSON_PARTITION_FAIL");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file == null || !file.exists()) {
                            Logger.error("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                            EventBus.getDefault().post(new OtherException("图片压缩失败"), "TAG_PERSON_PARTITION_FAIL");
                            dismissAllowingStateLoss();
                        } else {
                            final String path = file.getAbsolutePath();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            Logger.i("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s", path, file.length(), options.outWidth, options.outHeight);
                            // From here on imagePath is the compressed file, which is what the
                            // request uploads and what the result reports as the original.
                            imagePath = path;
                            requestPersonPartition();
                        }
                    }

                }).start();
    }

    /**
     * Does the blocking segmentation call on io and handles the reply on the main thread; the
     * 30-second timeout delivers a TimeoutException to onError when the call takes longer.
     */
    private void requestPersonPartition() {

        Observable.create(new ObservableOnSubscribe<PersonPartitionEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PersonPartitionEntity> emitter) throws Exception {

                String result = BaiduImageApi.segmentBody(imagePath);
                Context context = getContext();
                // An empty reply is treated as a network failure, while a missing context is
                // reported as a different failure type.
                if (TextUtils.isEmpty(result)) {
                    if (!emitter.isDisposed())
                        emitter.onError(new NetworkException("result is null"));
                } else {
                    if (context == null) {
                        if (!emitter.isDisposed())
                            emitter.onError(new OtherException("context is null"));
                    } else {
                        Gson gson = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).gson();
                        JsonReader reader = new JsonReader(new StringReader(result));
                        // Lenient mode lets Gson accept a reply that is not strictly valid JSON
                        // instead of throwing.
                        reader.setLenient(true);

                        PersonPartitionEntity personPartitionEntity = gson.fromJson(reader, PersonPartitionEntity.class);
                        if (personPartitionEntity == null) {
                            if (!emitter.isDisposed())
                                emitter.onError(new NetworkException("personPartitionEntity is null"));
                        } else {
                            if (!emitter.isDisposed()) emitter.onNext(personPartitionEntity);
                        }
                    }
                }
                // After onError the emitter reports disposed, so onComplete only follows a
                // delivered onNext.
                if (!emitter.isDisposed() && !emitter.isDisposed()) emitter.onComplete();
            }
        }).timeout(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<PersonPartitionEntity>bindToLifecycle()).subscribe(new BaseObserver<PersonPartitionEntity>() {

            @Override
            public void onNext(PersonPartitionEntity personPartitionEntity) {
                super.onNext(personPartitionEntity);
                // A hidden or detached dialog drops the reply without posting any event.
                if (!isVisible()) return;
                if (getContext() == null) return;
                Bitmap srcBitmap = null;
                Bitmap bitmapResult = null;
                try {
                    Logger.i("[startRequestOnBackground] [onNext] getPerson_num:%s", personPartitionEntity.getPerson_num());
                    // Person count zero, a null list or a null first entry all count as no person
                    // found.
                    if (personPartitionEntity.getPerson_num() == 0 || personPartitionEntity.getPerson_info() == null || personPartitionEntity.getPerson_info()[0] == null) {
                        EventBus.getDefault().post(new NoPersonException("getPerson_num is zero!"), "TAG_PERSON_PARTITION_FAIL");
                        dismissAllowingStateLoss();
                        return;
                    }
                    String foreground = personPartitionEntity.getForeground();
                    if (TextUtils.isEmpty(foreground)) {
                        EventBus.getDefault().post(new OtherException("foreground is empty!"), "TAG_PERSON_PARTITION_FAIL");
                        dismissAllowingStateLoss();
                        return;
                    }
                    //计算所有人像结果的的rect区域，需要裁剪的区域
                    Rect cutBitmapRect = new Rect();
                    // Grows a box that covers every person: left 10, top 20, 100 by 200 gives
                    // (10,20,110,220), then left 50, top 5, 200 by 100 widens it to
                    // (10,5,250,220).
                    for (PersonPartitionEntity.PersonInfo personInfo : personPartitionEntity.getPerson_info()) {
                        // While the box is still empty, the current person's box replaces it
                        // rather than being merged with it.
                        if (cutBitmapRect.isEmpty()) {
                            cutBitmapRect.set((int) personInfo.getLeft(), (int) personInfo.getTop(), (int) (personInfo.getWidth() + personInfo.getLeft()), (int) (personInfo.getTop() + personInfo.getHeight()));
                        } else {
                            cutBitmapRect.set(Math.min(cutBitmapRect.left, (int) personInfo.getLeft()), Math.min(cutBitmapRect.top, (int) personInfo.getTop()), Math.max(cutBitmapRect.right, (int) (personInfo.getWidth() + personInfo.getLeft())), Math.max(cutBitmapRect.bottom, (int) (personInfo.getHeight() + personInfo.getTop())));
                        }
                    }
                    //解析图片
                    srcBitmap = decodeBase64Bitmap(foreground);
                    //裁剪图片,防止越界
                    bitmapResult = Bitmap.createBitmap(srcBitmap, cutBitmapRect.left, cutBitmapRect.top, Math.min(cutBitmapRect.right - cutBitmapRect.left, srcBitmap.getWidth() - cutBitmapRect.left), Math.min(cutBitmapRect.bottom - cutBitmapRect.top, srcBitmap.getHeight() - cutBitmapRect.top));
                    // A box over the whole picture gives back srcBitmap itself, which saveBigBitmap recycles
                    if (bitmapResult == srcBitmap) bitmapResult = srcBitmap.copy(srcBitmap.getConfig(), false);

                    // The crop size was clipped to the picture: a box from 10 to 250 on a
                    // 200-pixel-wide foreground gives width min(240, 190) = 190.
                    Logger.i("[PersonPartitionDialogFragment] [startRequestOnBackground] bitmapResult width:%s,height:%s", bitmapResult.getWidth(), bitmapResult.getHeight());
                    // Saves the full foreground and recycles srcBitmap; its return value does not
                    // change which event is posted, and the result still names the big path.
                    saveBigBitmap(srcBitmap);

                    //检查裁剪结果是否存在非空像素
                    if (hasVisiblePixels(bitmapResult)) {
                        // A failed save of the crop is reported as OtherException, while a fully
                        // transparent crop is reported as NoPersonException.
                        if (saveBitmap(bitmapResult)) {
                            PersonPartitionResult result = new PersonPartitionResult();
                            // The paths are computed again rather than stored, and match the saved
                            // files only because fileSuffix never changes.
                            result.setBigBitmapPath(getBigBitmapPath());
                            result.setSmallBitmapPath(getSmallBitmapPath());
                            result.setOriginal(imagePath);
                            EventBus.getDefault().post(result, "TAG_PERSON_PARTITION_SUCCESS");
                        } else EventBus.getDefault().post(new OtherException("save image fail"), "TAG_PERSON_PARTITION_FAIL");

                    } else {
                        EventBus.getDefault().post(new NoPersonException("image data check fail!"), "TAG_PERSON_PARTITION_FAIL");
                    }
                    // Every outcome of this callback dismisses the dialog after its event has been
                    // posted.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    // Also catches the NullPointerException raised when the foreground could not
                    // be decoded into a bitmap.
                    EventBus.getDefault().post(new OtherException(e), "TAG_PERSON_PARTITION_FAIL");
                    dismissAllowingStateLoss();
                } finally {
                    // Both bitmaps are usually recycled by the save methods already; these checks
                    // cover early exits and exceptions.
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap.recycle();
                    }
                    if (bitmapResult != null && !bitmapResult.isRecycled()) {
                        bitmapResult.recycle();
                    }
                }
            }

            // Posts the exception unchanged, so listeners see NetworkException, OtherException or
            // the timeout's exception; a hidden dialog posts nothing.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isVisible()) return;
                Logger.error("[PersonPartitionDialogFragment] [startRequestOnBackground] [onError]:%s", e.toString());
                EventBus.getDefault().post(e, "TAG_PERSON_PARTITION_FAIL");
                dismissAllowingStateLoss();
            }

        });

    }

    /**
     * Dismisses without posting on either tag, so listeners get no result for a user close.
     */
    @OnClick(R.id.iv_close)
    public void onClickClose() {
        UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_dialog_close_click");
        dismissAllowingStateLoss();
    }

    /**
     * Failure type for local errors such as rotation, compression, decoding or saving problems.
     */
    public static class OtherException extends Exception {

        public OtherException(String message) {
            super(message);
        }

        public OtherException(Exception e) {
            super(e);
        }

        public OtherException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Failure type used when the reply has no person or the cropped area is fully transparent.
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
     * Failure type used when the segmentation reply is empty or cannot be parsed into an entity.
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
     * The interval's first tick arrives after one second with value 0, showing "图像扫描中." ; tick 1
     * shows the second message with two dots, tick 2 the third with three dots, and tick 3 the
     * third with one dot.
     */
    private void startPromptAnimation() {
        Observable.interval(1, TimeUnit.SECONDS).compose(this.<Long>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Long>() {
            @Override
            public void onNext(@NonNull Long aLong) {

                // A null close button means the views are not bound, so the tick is ignored.
                if (mIvClose == null) return;
                String prompt = "";
                if (scanMessages != null && scanMessages.length > 0) {
                    // Clamps the tick to the last index, so every tick from 2 on shows the third
                    // message.
                    long index = aLong < scanMessages.length ? aLong : scanMessages.length - 1;
                    prompt = scanMessages[(int) index];
                }
                // aLong % 3 + 1 cycles the dot count 1, 2, 3, 1 and so on.
                for (int i = 0, length = (int) (aLong % 3 + 1); i < length; i++) prompt += ".";
                if (mPrompt != null) mPrompt.setText(prompt);

                // Tick 8 arrives about nine seconds after start, and only then is the close button
                // shown and its display tracked.
                if (aLong == 8) {
                    mIvClose.setVisibility(View.VISIBLE);
                    UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_dialog_close_show");
                }

            }
        });
    }

    /**
     * Confirm dialog for network failures whose confirm button offers the original picture and
     * whose cancel button offers a retry; it cannot be dismissed by back press or outside taps.
     */
    public static class NetworkErrorDialogFragment extends ConfirmDialogFragment {
        public NetworkErrorDialogFragment() {

        }

        @Override
        protected String getMessage() {
            return "网络连接出错了，请检查后重试！";
        }

        @Override
        protected String getConfirmText() {
            return "用原图";
        }

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

    }
    /**
     * Same buttons and same non-dismissable setup as NetworkErrorDialogFragment, with a message
     * about a failed cut-out.
     */
    public static class RetryDialogFragment extends ConfirmDialogFragment {
        public RetryDialogFragment() {

        }

        @Override
        protected String getMessage() {
            return "嗷，抠图出错了，建议重试噢~";
        }

        @Override
        protected String getConfirmText() {
            return "用原图";
        }

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

    }

    /**
     * Confirm dialog shown when no person is found; confirm defaults to choosing another photo and
     * cancel continues anyway.
     */
    public static class NoPersonDialogFragment extends ConfirmDialogFragment {
        /**
         * Default confirm text, replaced by setSecondaryText and returned by getConfirmText.
         */
        private String secondaryText = "重选照片";

        @Override
        protected void onTitleViewCreated(TextView tvTitle) {
            // The title view is made visible and styled bold black at 17 dp; styling is skipped
            // when the view is null.
            ViewKt.setVisible(tvTitle);
            if (tvTitle != null) {
                tvTitle.setText("提示：照片不包含人像！");
                if (getContext() != null)
                    tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
        }

        /**
         * 设置按钮文字
         *
         * @param txt 按钮文字
         */
        public void setSecondaryText(String txt) {
            secondaryText = txt;
        }

        @Override
        protected String getConfirmText() {
            return secondaryText;
        }

        @Override
        protected void onMessageViewCreated(TextView tvMessage) {
            // The message is styled gray at 13 dp; the color is only applied while a context is
            // attached.
            if (tvMessage != null) {
                tvMessage.setText("不包含人像，效果较差哦，是否继续？");
                if (getContext() != null)
                    tvMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
        }

        /**
         * Cancel text meaning continue, the option to keep going without a person.
         */
        @Override
        protected String getCancelText() {
            return "继续";
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }
    }

    /**
     * The only shown way to pass the picture path in; without these arguments initData reports a
     * failure and dismisses.
     */
    public static PersonPartitionDialogFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        PersonPartitionDialogFragment fragment = new PersonPartitionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
