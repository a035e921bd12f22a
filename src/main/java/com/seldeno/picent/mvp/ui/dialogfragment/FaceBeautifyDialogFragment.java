/*
 * A non-cancelable progress dialog that sends the image at the path passed to newInstance to a
 * remote beautify API and reports the outcome over EventBus. initData reads the path and stops
 * early if the path is empty or the remote API is switched off. Otherwise it starts a prompt that
 * updates once per second, then either compresses the image into the cache temp directory or
 * requests at once. The request Base64-encodes the file and sends it with a face account's key and
 * secret. A Base64 result is decoded and saved as beauty_temp.jpeg in the same temp directory.
 * Success posts that path under "tag_beauty_success"; failures post one of the nested exceptions
 * under "tag_beauty_fail", and both outcomes dismiss the dialog.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.api.face.FaceApiService;
import com.seldeno.picent.mvp.model.entity.BeautifyResponseEntity;
import com.seldeno.picent.mvp.model.entity.FaceAccount;
import com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ArmsUtils;
import com.litesuits.common.io.FileUtils;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class FaceBeautifyDialogFragment extends BaseDialogFragment2 {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_prompt)
    TextView mPrompt;

    /**
     * 图片路径key
     */
    private static final String IMAGE_PATH_KEY = "imagePath";

    /**
     * 图片路径
     */
    String imagePath;

    /**
     * Shown one per second in order; once the tick count passes the end, the last message is held.
     */
    private String[] scanMessages = new String[]{"人脸扫描中","脸部轮廓识别中","脸型变美定制中","智能变美中"};


    /**
     * Posted for local failures: missing path, compression, encoding, no account, empty API
     * result, save failure, or an exception while handling the response.
     */
    public static class OtherException extends Exception {

        public OtherException(String message) {
            super(message);
        }

        public OtherException(Exception e) {
            super(e);
        }
    }

    /**
     * Posted from the request's onError once the retry is used up or when no retry is allowed.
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
     * Posted when AlbumUtils.isRemoteApiEnabled reports the API as disabled.
     */
    public static class RemoteOFFException extends Exception {

        public RemoteOFFException(String message) {
            super(message);
        }

        public RemoteOFFException(Exception e) {
            super(e);
        }
    }


    /**
     * 将 Base64 字符串转换成 bitmap 对象
     *
     * @param result Base64 数据
     * @return 解码后的 bitmap
     */
    private Bitmap decodeBase64ToBitmap(String result) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes that
        // are not an image. Either case ends up in the catch block of the caller's onNext, which
        // retries once.
        byte[] bytes = Base64.decode(result, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns true only for a non-empty path whose file length is at most 2048 bytes. For example,
     * a 3000-byte file returns false and goes through compressAndRequest. File.length() is 0 for a
     * missing file, so a missing file passes this check.
     */
    private boolean checkFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.length() > 2048) {
            Logger.info("[FaceBeautifyDialogFragment] [checkFile] 大于2M, size :%s", file.length());
            return false;
        }

        Logger.info("[FaceBeautifyDialogFragment] [checkFile] 小于2M, size :%s", file.length());
        return true;
    }

    /**
     * The output goes to cache/temp, which is deleted first. That also removes any
     * beauty_temp.jpeg left by an earlier run, and saveBitmap later recreates the directory.
     */
    private void compressAndRequest() {
        String dir = ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath()
                .concat(File.separator).concat("temp");
        try {
            FileUtils.deleteDirectory(new File(dir));
        } catch (IOException e) {
            // A failed delete is only logged; compression still goes ahead.
            e.printStackTrace();
        }

        EasyImgCompress.withSinglePic(getContext(), imagePath)
                .maxPx(2000)
                .maxSize(2000)
                .cacheDir(dir)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String e) {
                        Logger.warn("[FaceBeautifyDialogFragment] [OnCompressSinglePicListener] 压缩图片 onError:%s", e);
                        // Compression errors are not retried: the failure is posted and the dialog
                        // closes.
                        EventBus.getDefault().post(new OtherException("图片压缩失败"), "tag_beauty_fail");
                        FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();

                    }

                    @Override
                    public void onStart() {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds fills only outWidth and outHeight without
                            // allocating pixels, so this costs little just to log the size.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath, options);
                            Logger.info("[FaceBeautifyDialogFragment] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s", imageFile.getAbsolutePath(), imageFile.length(), options.outWidth, options.outHeight);
                        }
                    }


                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            Logger.info("[FaceBeautifyDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                            // startRequest is called only after imagePath is swapped, so
                            // encodeFileToBase64 reads the compressed file.
                            imagePath = file.getAbsolutePath();
                            startRequest();
                        } else {
                            Logger.error("[FaceBeautifyDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                            EventBus.getDefault().post(new OtherException("图片压缩失败"), "tag_beauty_fail");
                            FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                        }
                    }
                }).start();
    }

    /**
     * 清空指定目录
     *
     * @param dir
     */
    private void clearDirectory(String dir) {
        // Deletes only the direct children of dir. File.delete fails on a non-empty subdirectory,
        // so such a subdirectory stays.
        File f = new File(dir);
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 创建 FaceBeautifyDialogFragment 实例，显示通过变量 imagePath 的值指定
     *
     * @param imagePath
     * @return
     */
    public static FaceBeautifyDialogFragment newInstance(String imagePath) {
        // Passing the path through the arguments Bundle lets a recreated fragment read it again in
        // readArguments.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH_KEY, imagePath);

        FaceBeautifyDialogFragment fragment = new FaceBeautifyDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Uses the same cache/temp directory that compressAndRequest clears. saveBitmap writes here,
     * and the success event carries this exact path.
     */
    private String getBeautifyTempPath() {
        return ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath()
                .concat(File.separator).concat("temp").concat(File.separator).concat("beauty_temp.jpeg");
    }

    /**
     * 将图片文件转换为BASE64
     *
     * @param imagePath
     * @return
     */
    @SuppressWarnings("resource")
    public static String encodeFileToBase64(String imagePath) {
        // Returns null for an empty path or on any exception; startRequestOnBackground turns null
        // into an encoding failure. The buffer is sized from available() and filled by a single
        // read. Because NO_WRAP is not among the flags, encodeToString inserts line breaks into
        // the output.
        String base64 = null;
        FileInputStream in = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        try {
            in = new FileInputStream(imagePath);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.NO_CLOSE);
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


    private void readArguments() {
        Bundle arg = getArguments();
        // Without arguments imagePath stays null, and initData then posts an OtherException.
        if (arg == null) {
            return;
        }
        imagePath = arg.getString(IMAGE_PATH_KEY);
    }

    private void initBackground() {
        // Not cancelable, so the dialog closes only on a result, a failure or the close button.
        setCancelable(false);
        if (mIvBg != null) {
            // The corner radius is 10 dp converted to pixels for this device; the four flags
            // choose which corners are rounded.
            GlideRoundCornerTransform glideRoundCornerTransform = new GlideRoundCornerTransform(getContext(), DeviceUtils.dpToPixel(getContext(), 10.0F));
            glideRoundCornerTransform.setNeedCorner(true, true, false, false);
            Glide.with(this).load(R.mipmap.bg_beauty).transform(glideRoundCornerTransform).into(mIvBg);
        }
    }

    private void startRequest() {
        // Wraps startRequestOnBackground so that the file encoding and account lookup run on an io
        // thread. The emitted value is not used, and bindToLifecycle ties the subscription to the
        // fragment.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Logger.debug("[FaceBeautifyDialogFragment] [startRequest] face++ 美颜方案");
                startRequestOnBackground(0);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 网络请求
     */
    private void startRequestOnBackground(final int retryCount) {
        // retryCount is 0 on the first attempt and 1 on the retry. Every retry branch checks
        // retryCount == 0, so there are at most two attempts, and each attempt re-encodes the file
        // and fetches the account again.
        Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] start, retry:%s", retryCount);
        if (retryCount > 0) {
            UmengAnalyticsProxy.trackEvent(getContext(), "auto_beautify_request_retry");
        }
        String base64 = encodeFileToBase64(imagePath);
        if (base64 == null) {
            Logger.error("[FaceBeautifyDialogFragment] [startRequestOnBackground] 图片转码失败");
            EventBus.getDefault().post(new OtherException("图片转码失败"), "tag_beauty_fail");
            dismissAllowingStateLoss();
            return;
        } else {
            Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] base64 length:%s", base64.length());
        }

        // A null account means no credentials; this is not retried.
        FaceAccount faceAccount = FaceAccount.getFaceAccount(getContext());
        if (faceAccount == null) {
            Logger.error("[FaceBeautifyDialogFragment] [startRequestOnBackground] 随机账号为空");
            EventBus.getDefault().post(new OtherException("随机账号为空"), "tag_beauty_fail");
            dismissAllowingStateLoss();
            return;
        } else {
            Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] random account obtained");
        }
        ArmsUtils.obtainAppComponentFromContext(getContext()).repositoryManager().obtainRetrofitService(FaceApiService.class)
                .requestBeautify(faceAccount.getApiKey(), faceAccount.getApiSecret(), base64)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BeautifyResponseEntity>() {
                    @Override
                    public void onNext(@NonNull BeautifyResponseEntity beautifyResponseEntity) {
                        super.onNext(beautifyResponseEntity);
                        // After the dialog is dismissed or hidden, for example through the close
                        // button, a late response is dropped and no event is posted.
                        if (!FaceBeautifyDialogFragment.this.isVisible()) {
                            return;
                        }

                        if (FaceBeautifyDialogFragment.this.getContext() == null) {
                            return;
                        }

                        try {
                            Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] used time:%s", beautifyResponseEntity.getTime_used());
                            // An empty result means the API failed. The first attempt retries; the
                            // second posts the API's error_message.
                            if (TextUtils.isEmpty(beautifyResponseEntity.getResult())) {
                                if (retryCount == 0) {
                                    Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] retry:%s", retryCount);
                                    startRequestOnBackground(retryCount + 1);
                                    return;
                                }
                                Logger.warn("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] 失败:%s", beautifyResponseEntity.getError_message());
                                EventBus.getDefault().post(new OtherException(beautifyResponseEntity.getError_message()), "tag_beauty_fail");
                                FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                            } else {
                                Bitmap bitmap = decodeBase64ToBitmap(beautifyResponseEntity.getResult());
                                // A bitmap is announced only after it is written; the listener
                                // receives the file path, not the bitmap.
                                if(saveBitmap(bitmap)){
                                    EventBus.getDefault().post(getBeautifyTempPath(), "tag_beauty_success");
                                    FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                                }else{
                                    if (retryCount == 0) {
                                        Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] retry:%s", retryCount);
                                        startRequestOnBackground(retryCount + 1);
                                        return;
                                    }
                                    EventBus.getDefault().post(new OtherException("save image fail"), "tag_beauty_fail");
                                    FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                                }
                            }

                        } catch (Exception e) {
                            if (retryCount == 0) {
                                Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] retry:%s", retryCount);
                                startRequestOnBackground(retryCount + 1);
                                return;
                            }
                            EventBus.getDefault().post(new OtherException(e), "tag_beauty_fail");
                            FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (!FaceBeautifyDialogFragment.this.isVisible()) {
                            return;
                        }
                        // Socket timeouts from the network layer fail at once. Other errors,
                        // including the 30-second Rx timeout, get one retry first.
                        if (retryCount == 0 && !(e instanceof SocketTimeoutException)) {
                            Logger.info("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onNext] retry:%s", retryCount);
                            startRequestOnBackground(retryCount + 1);
                            return;
                        }
                        Logger.warn("[FaceBeautifyDialogFragment] [startRequestOnBackground] [onError]:%s", e.toString());
                        // The cause is wrapped twice, so getCause() on the posted exception gives
                        // the wrapper, and the original error is one level further down.
                        EventBus.getDefault().post(new NetworkException(new Exception(e)), "tag_beauty_fail");
                        FaceBeautifyDialogFragment.this.dismissAllowingStateLoss();
                    }
                });
    }

    private void startScanningPrompt() {
        // interval emits 0, 1, 2, … starting one second after subscription, on a computation
        // thread, so observeOn moves each update to the main thread for the view changes.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long integer) {
                        // A null mIvClose means the views are not bound, so the tick does nothing.
                        if(mIvClose == null){
                            return;
                        }
                        String text = "";
                        if (scanMessages != null && scanMessages.length > 0) {
                            // Worked example: tick 4 is not below the length of 4, so index 3, the
                            // last message, is used.
                            int index = integer < scanMessages.length ? integer.intValue() : scanMessages.length - 1;
                            text = scanMessages[index];
                        }
                        // Dots cycle from one to three: tick 4 gives 4 % 3 + 1 = 2 dots, and tick
                        // 8 gives 3 dots.
                        long dotCount = integer % 3 + 1;
                        for (int i = 0; i < dotCount; i++) {
                            text += ".";
                        }
                        if (mPrompt != null) {
                            mPrompt.setText(text);
                        }
                        // The close button appears at tick 8, about nine seconds in, which gives a
                        // slow request a way out.
                        if(integer == 8){
                            mIvClose.setVisibility(View.VISIBLE);
                            UmengAnalyticsProxy.trackEvent(getContext(), "face_scan_dialog_close_show");
                        }
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The steps run in a set order: the path must be read before it is checked, both early
        // exits happen before any UI work starts, and the prompt starts before compression or the
        // request so it runs during both.
        super.initData(savedInstanceState);
        readArguments();
        if (TextUtils.isEmpty(imagePath)) {
            Logger.error("[FaceBeautifyDialogFragment] [initData] mImagePath can not be null");
            EventBus.getDefault().post(new OtherException("[FaceBeautifyDialogFragment] [initData] mImagePath can not be null"), "tag_beauty_fail");
            dismissAllowingStateLoss();
            return;
        }
        if (!AlbumUtils.isRemoteApiEnabled(getContext())) {
            Logger.error("[FaceBeautifyDialogFragment] [startRequest] [onNext] 服务器接口已禁用");
            EventBus.getDefault().post(new RemoteOFFException("服务器接口已禁用"), "tag_beauty_fail");
            dismissAllowingStateLoss();
            return;
        }
        initBackground();
        startScanningPrompt();
        if (!checkFileSize(imagePath)) {
            compressAndRequest();
        } else {
            startRequest();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to getBeautifyTempPath(). The parent directory is
     * created if it is missing, which is needed after compressAndRequest deletes temp. Returns
     * false on file or IO errors. The finally block recycles the bitmap on every path, so the
     * caller must not use it afterwards.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        FileOutputStream fOut = null;
        try {
            File saveFile = new File(getBeautifyTempPath());
            Logger.info("[FaceBeautifyDialogFragment] [saveBitmap] image save start:%s", saveFile.getAbsolutePath());
            File dir = saveFile.getParentFile();
            if (dir != null && !dir.exists()) {
                FileUtils.forceMkdir(dir);
            }

            fOut = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            Logger.info("[FaceBeautifyDialogFragment] [saveBitmap] image save success:%s,length=%s,width=%s,height=%s", saveFile.getAbsolutePath(), saveFile.length(), bitmap.getWidth(), bitmap.getHeight());
        } catch (FileNotFoundException e) {
            Logger.warn("[FaceBeautifyDialogFragment] [saveBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.warn("[FaceBeautifyDialogFragment] [saveBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            // If bitmap is null, both compress and recycle throw a NullPointerException, which is
            // not caught here and reaches the caller's catch block.
            bitmap.recycle();
        }
        return true;
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(){
        UmengAnalyticsProxy.trackEvent(getContext(), "face_scan_dialog_close_click");
        dismissAllowingStateLoss();
    }

    /**
     * 获取FragmentView布局对象时，调用此方法
     *
     * @param inflater           初始化view对象
     * @param container          FragmentView布局ViewGroup
     * @param savedInstanceState 数据恢复
     * @return 获取FragmentView布局对象
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.dialog_face_beautify, null);
    }
}
