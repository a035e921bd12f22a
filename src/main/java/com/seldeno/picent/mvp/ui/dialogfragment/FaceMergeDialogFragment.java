/*
 * Shows a modal progress dialog that turns a user photo and a face-swap template into a video
 * file, and reports the outcome through EventBus tags. initData checks the arguments and starts
 * the spinner and a simulated percentage timer. It then either posts a cached video right away, or
 * compresses the photo, uploads it, polls the job until it ends and downloads the returned video
 * URL. Upload failures, failed jobs and paused downloads open a retry/exit dialog, while other
 * errors post on "tag_aliyun_face_merge_fail" at once. imagePath is shared state that compression
 * overwrites; originalImagePath keeps the caller's file for the download step.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.UseRecordEntity;
import com.seldeno.picent.mvp.model.entity.aliyun.MergeProgressEntity;
import com.seldeno.picent.mvp.model.entity.aliyun.MergeResultEntity;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.litesuits.common.io.FileUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 功能描述：    人脸融合（AI视频）中的进度提示动画
 */
public class FaceMergeDialogFragment extends BaseDialogFragment2 {

    /**
     * Argument keys that newInstance writes and readArguments reads back; both must stay in sync.
     */
    private static final String ARG_ENTITY = "entity";
    private static final String ARG_IMAGE_PATH = "imagePath";

    @BindView(R.id.tv_prompt) TextView mPrompt;
    @BindView(R.id.iv_close) ImageView mIvClose;
    @BindView(R.id.iv_bg) ImageView mIvBg;
    @BindView(R.id.iv_circle) ImageView mIvCircle;

    /**
     * Starts as the caller's file, then compressImage replaces it with the compressed copy's path,
     * so every upload retry sends the compressed file.
     */
    String imagePath;
    ChangeFaceTemplateEntity changeFaceTemplate;
    /**
     * Keeps the caller's untouched path because imagePath is overwritten after compression;
     * downloadVideo receives this one.
     */
    private String originalImagePath;
    String videoUrl;
    /**
     * Simulated processing percentage: the timer adds 1 every 500 ms up to a cap of 99, so from 1
     * it reaches 99 after 98 ticks, about 49 seconds, whatever the server is doing.
     */
    private int progressPercent = 1;
    /**
     * Zero keeps the prompt in "processing" mode; the first nonzero value from the download
     * callback switches it to showing download progress.
     */
    double downloadProgress = 0;

    long startTime = 0;


    /**
     * Entity and path travel in the arguments Bundle rather than fields, so they are restored if
     * the framework recreates the fragment.
     */
    public static FaceMergeDialogFragment newInstance(ChangeFaceTemplateEntity changeFaceTemplateEntity, String filePath) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTITY, changeFaceTemplateEntity);
        args.putString(ARG_IMAGE_PATH, filePath);

        FaceMergeDialogFragment fragment = new FaceMergeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        super.initData(savedInstanceState);

        // Without a context nothing below can run (network check, API component, dialogs), so the
        // dialog closes without posting any result.
        if (getContext() == null) {
            dismissAllowingStateLoss();
            return;
        }

        readArguments();

        // A missing path or template is reported on the failure tag as OtherException so listeners
        // learn why the dialog closed without a video.
        if (TextUtils.isEmpty(imagePath)) {
            lib.log.core.Logger.error("[FaceMergeDialogFragment] [initData] mImagePath can not be null");
            EventBus.getDefault().post(new OtherException("mImagePath can not be null"), "tag_aliyun_face_merge_fail");
            dismissAllowingStateLoss();
            return;
        }

        if (changeFaceTemplate == null) {
            lib.log.core.Logger.error("[FaceMergeDialogFragment] [initData] mChangeFaceTemplateEntity can not be null");
            EventBus.getDefault().post(new OtherException("mChangeFaceTemplateEntity can not be null"), "tag_aliyun_face_merge_fail");
            dismissAllowingStateLoss();
            return;
        }

        // Animation and timer start before the cache check, so a cache hit also starts them before
        // the dialog is dismissed.
        setupLoadingAnimation();
        startProgressTimer();

        // Must run before compressImage: the cache key is built from the photo file's name and
        // length, and compression swaps imagePath to a different file.
        if (useCachedVideo()) {
            return;
        }

        if (AlbumUtils.isNetworkConnected(getContext())) {

            compressImage();
        } else {

            // When offline, the retry button goes straight to compression without checking
            // connectivity again; exit posts a plain Exception on the failure tag.
            NetworkErrorDialog errorDialog = new NetworkErrorDialog();
            errorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                @Override
                public void onConfirm(DialogFragment dialog, TextView positiveButton) {

                    compressImage();
                }

                @Override
                public void onCancel(DialogFragment dialog, TextView negativeButton) {

                    EventBus.getDefault().post(new Exception("网络未连接"), "tag_aliyun_face_merge_fail");
                    dismissAllowingStateLoss();
                }
            });
            errorDialog.showInActivity(getHostActivity());
        }
    }

    private void readArguments() {

        // With no arguments all three fields stay null, which the checks in initData then reject.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        imagePath = arguments.getString(ARG_IMAGE_PATH);
        originalImagePath = arguments.getString(ARG_IMAGE_PATH);
        changeFaceTemplate = (ChangeFaceTemplateEntity) arguments.getSerializable(ARG_ENTITY);
    }


    private void setupLoadingAnimation() {

        // Back press and outside touches cannot close the dialog; it ends only through the close
        // icon or the flow's own dismiss calls.
        setCancelable(false);

        // One full turn around the view's centre per second, linear so the speed is constant,
        // repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        mIvCircle.startAnimation(rotateAnimation);

    }

    private void uploadImageAndMerge() {
        startTime = System.currentTimeMillis();
        File file = new File(imagePath);
        // The image goes as a multipart part named "file" carrying the file's own name, together
        // with the template id.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // 30 second timeout; both the request and its callbacks run on the IO scheduler, and the
        // subscription is dropped when the fragment is destroyed.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(PicentApiService.class)
                .uploadFaceMergeImage(changeFaceTemplate.getTemplateId(), body)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseJson<MergeResultEntity>>() {
                    @Override
                    public void onNext(BaseJson<MergeResultEntity> baseJson) {

                        super.onNext(baseJson);

                        // A result that arrives while the dialog is not visible is only logged,
                        // and the flow stops there.
                        if (!isVisible()) {
                            lib.log.core.Logger.error("[FaceMergeDialogFragment] [uploadImageAndMerge] isVisible == false");
                            return;
                        }

                        if (getContext() == null) {
                            lib.log.core.Logger.error("[FaceMergeDialogFragment] [uploadImageAndMerge] getContext() == null");
                            return;
                        }

                        if (baseJson.isSuccess()) {
                            // The server returns a job id; the first progress answer is handled
                            // after a 5 second delay.
                            queryProgress(baseJson.getData().getJobId(), 5 * 1000L);
                        } else {
                            lib.log.core.Logger.error("[FaceMergeDialogFragment] [uploadImageAndMerge] 图片上传失败:%s", baseJson.getMessage());
                            // Retry repeats the whole upload with the current imagePath; exit ends
                            // the flow.
                            ProcessErrorDialog errorDialog = new ProcessErrorDialog();
                            errorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog, TextView positiveButton) {

                                    uploadImageAndMerge();
                                }

                                @Override
                                public void onCancel(DialogFragment dialog, TextView negativeButton) {

                                    // The payload here is a String, while the other failure posts
                                    // on this tag carry exceptions, so listeners must accept both.
                                    EventBus.getDefault().post("图片上传错误", "tag_aliyun_face_merge_fail");
                                    dismissAllowingStateLoss();
                                }
                            });
                            errorDialog.showInActivity(getHostActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        if (!isVisible()) {
                            lib.log.core.Logger.error("[FaceMergeDialogFragment] [uploadImageAndMerge] [onError] isVisible == false");
                            return;
                        }

                        lib.log.core.Logger.error("[FaceMergeDialogFragment] [uploadImageAndMerge] [onError]:%s", throwable);
                        ProcessErrorDialog errorDialog = new ProcessErrorDialog();
                        errorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(DialogFragment dialog, TextView positiveButton) {

                                uploadImageAndMerge();
                            }

                            @Override
                            public void onCancel(DialogFragment dialog, TextView negativeButton) {

                                EventBus.getDefault().post(throwable, "tag_aliyun_face_merge_fail");
                                dismissAllowingStateLoss();
                            }
                        });
                        errorDialog.showInActivity(getHostActivity());
                    }
                });
    }

    /**
     * Polls the merge job. delay holds back the response by delayMillis before onNext runs;
     * RxJava's delay passes errors on without waiting by default.
     */
    private void queryProgress(String jobId, long delayMillis) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(PicentApiService.class)
                .queryFaceMergeProgress(jobId)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseJson<MergeProgressEntity>>() {
                    @Override
                    public void onNext(BaseJson<MergeProgressEntity> baseJson) {

                        super.onNext(baseJson);

                        if (baseJson.isSuccess()) {

                            // Status 1 means done, so the video URL is stored and downloaded; 2
                            // means the merge failed; 0 means still running and polls again after
                            // 2 seconds. Any other status value leads to no further action.
                            if (baseJson.getData().getStatus() == 1) {

                                videoUrl = baseJson.getData().getVideoUrl();
                                downloadVideo();
                            } else if (baseJson.getData().getStatus() == 2) {

                                // 融合失败
                                lib.log.core.Logger.error("[FaceMergeDialogFragment] [queryProgress] 融合失败:%s", baseJson.getMessage());
                                showQueryFailedDialog();
                            } else if (baseJson.getData().getStatus() == 0){
                                // 融合中
                                queryProgress(jobId, 2 * 1000L);
                            }
                        } else {
                            lib.log.core.Logger.error("[FaceMergeDialogFragment] [queryProgress] 查询进度失败:%s", baseJson.getMessage());
                            showQueryFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Unlike upload errors, a polling error offers no retry: while visible, it
                        // posts the throwable on the failure tag and closes.
                        if (!isVisible()) {
                            return;
                        }
                        lib.log.core.Logger.error("[FaceMergeDialogFragment] [queryProgress] [onError]:%s", throwable);
                        EventBus.getDefault().post(throwable, "tag_aliyun_face_merge_fail");
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Retry here restarts from the upload, which creates a new job instead of polling the old job
     * id again.
     */
    private void showQueryFailedDialog() {
        ProcessErrorDialog errorDialog = new ProcessErrorDialog();
        errorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
            @Override
            public void onConfirm(DialogFragment dialog, TextView positiveButton) {

                uploadImageAndMerge();
            }

            @Override
            public void onCancel(DialogFragment dialog, TextView negativeButton) {

                EventBus.getDefault().post(new Exception("融合失败"), "tag_aliyun_face_merge_fail");
                dismissAllowingStateLoss();
            }
        });
        errorDialog.showInActivity(getHostActivity());
    }

    /**
     * Cache key = FilesKt.getNameWithoutExtension(file) + file length + templateId + ".mp4"; e.g. length 123456 with
     * templateId "42" ends in "12345642.mp4". templateId must be non-null here, since
     * String.concat throws on null.
     */
    private boolean useCachedVideo() {

        File file = new File(imagePath);
        String fileName = kotlin.io.FilesKt.getNameWithoutExtension(file).concat("" + file.length())
                .concat(changeFaceTemplate.getTemplateId()).concat(".mp4");
        // A file with this name in the face-fusion video directory counts as a finished result, so
        // no network work is needed.
        String parent = CacheUtil.getFaceFusionVideoDir(getHostActivity()).getAbsolutePath();
        File videoFile = new File(parent, fileName);
        if (videoFile.exists()) {

            // video download complete
            EventBus.getDefault().post(videoFile.getAbsolutePath(), "tag_aliyun_face_merge_success");

            // Usage is recorded for non-VIP users on a cache hit as well, matching the download
            // path.
            if (changeFaceTemplate != null
                    && changeFaceTemplate.getTemplateId() != null
                    && !AlbumUtils.isVip()) {

                // 非VIP用户增加使用次数
                UseRecordEntity.Dao.addChangeFaceUseRecord(changeFaceTemplate.getTemplateId());
            }

            dismissAllowingStateLoss();

            // Returning true tells initData to skip network checking and compression.
            return true;
        }

        return false;
    }


    private void compressImage() {

        // Like the other failure paths here, a missing context is posted on the failure tag before
        // the dialog closes.
        if (getContext() == null) {
            EventBus.getDefault().post(new OtherException("getContext() = null"), "tag_aliyun_face_merge_fail");
            lib.log.core.Logger.error("[FaceMergeDialogFragment] [compressBitmap] 压缩图片 onError:%s", "getContext() = null");
            dismissAllowingStateLoss();
            return;
        }

        // 目录先删除
        String tempPath = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFile().getAbsolutePath() + File.separator + "temp";
        try {
            FileUtils.deleteDirectory(new File(tempPath));
        } catch (IOException exception) {
            exception.printStackTrace();
            lib.log.core.Logger.error("[FaceMergeDialogFragment] [compressBitmap] 目录删除失败!", exception);
        }

        // Output is capped with maxPx(2000) and maxSize(2000) and written under tempPath; the
        // callbacks below drive the next step.
        EasyImgCompress.withSinglePic(getContext(), imagePath).maxPx(2000).maxSize(2000)
                .cacheDir(tempPath).setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
            @Override
            public void onError(String message) {

                lib.log.core.Logger.error("[FaceMergeDialogFragment] [OnCompressSinglePicListener] 压缩图片 onError:%s", message);
                EventBus.getDefault().post(new OtherException(message), "tag_aliyun_face_merge_fail");
                dismissAllowingStateLoss();
            }

            @Override
            public void onStart() {

                // Only logs the source size; inJustDecodeBounds reads width and height from the
                // header without allocating pixels. A missing file just skips the log.
                File file = new File(imagePath);
                if (!file.exists()) {
                    return;
                }
                BitmapFactory.Options bfOpt = new BitmapFactory.Options();
                bfOpt.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imagePath, bfOpt);

                int width = bfOpt.outWidth;
                int height = bfOpt.outHeight;
                long length = file.length();
                String absolutePath = file.getAbsolutePath();
                lib.log.core.Logger.i("[FaceMergeDialogFragment] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s", absolutePath, length, width, height);
            }

            @Override
            public void onSuccess(File file) {

                if (file != null && file.exists()) {
                    BitmapFactory.Options bfOpt = new BitmapFactory.Options();
                    bfOpt.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(file.getAbsolutePath(), bfOpt);

                    int width = bfOpt.outWidth;
                    int height = bfOpt.outHeight;
                    long length = file.length();
                    String absolutePath = file.getAbsolutePath();
                    lib.log.core.Logger.i("[FaceMergeDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s", absolutePath, length, width, height);

                    // imagePath must point to the compressed file before uploadImageAndMerge reads
                    // it.
                    imagePath = file.getAbsolutePath();
                    uploadImageAndMerge();
                } else {
                    lib.log.core.Logger.error("[FaceMergeDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                    EventBus.getDefault().post(new OtherException("图片压缩失败"), "tag_aliyun_face_merge_fail");
                    dismissAllowingStateLoss();
                }

            }
        }).start();
    }

    private void downloadVideo() {
        // The download receives the caller's original path, not the compressed copy, together with
        // the template and the job's video URL.
        DownloadUtils.downloadChangeFaceTemplate(getHostActivity(), changeFaceTemplate, originalImagePath, videoUrl, new DownloadTaskListener<ChangeFaceTemplateEntity>() {
            @Override
            public void onTaskFail(@NonNull DownloadTask<ChangeFaceTemplateEntity> data) {
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<ChangeFaceTemplateEntity> data) {
                // A paused task is handled as a download failure: a retry/exit dialog is shown in
                // the host activity.
                DebugLog.logInfo("[FaceMergeDialogFragment:524]:[onError]---> 人脸融合临时视频下载失败", videoUrl, data);

                DownloadErrorDialog errorDialog = new DownloadErrorDialog();
                errorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog, TextView positiveButton) {

                        downloadVideo();
                    }

                    @Override
                    public void onCancel(DialogFragment dialog, TextView negativeButton) {

                        EventBus.getDefault().post(new Exception("下载失败"), "tag_aliyun_face_merge_fail");
                        dismissAllowingStateLoss();
                    }
                });
                errorDialog.showInActivity(getHostActivity());

                // This dialog closes right after showing the error dialog, so the retry or exit
                // choice is made only in that error dialog.
                dismissAllowingStateLoss();
            }

            @Override
            public void onTaskStart(@NonNull DownloadTask<ChangeFaceTemplateEntity> downloadNoticeInfo) {

                // This callback posts the task file's path on the success tag, records usage for
                // non-VIP users and closes the dialog.
                lib.log.core.Logger.i("[FaceMergeDialogFragment] [onDownloadStateUpdate] 下载成功:%s", videoUrl);

                EventBus.getDefault().post(downloadNoticeInfo.getFile().getAbsolutePath(), "tag_aliyun_face_merge_success");

                if (changeFaceTemplate != null
                        && changeFaceTemplate.getTemplateId() != null
                        && !AlbumUtils.isVip()) {

                    // 非VIP用户增加使用次数
                    UseRecordEntity.Dao.addChangeFaceUseRecord(changeFaceTemplate.getTemplateId());
                }

                dismissAllowingStateLoss();
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<ChangeFaceTemplateEntity> downloadNoticeInfo) {
                // Copies the task's percent into downloadProgress, which switches the prompt from
                // processing to download text.
                FaceMergeDialogFragment.this.downloadProgress = downloadNoticeInfo.getProgress().getPercent();
                updatePromptText();
            }
        });
    }

    private void startProgressTimer() {
        // Ticks every 500 ms and is delivered on the main thread so the TextView can be updated;
        // bindToLifecycle disposes it with the fragment.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull Long aLong) {
                        // After unbind mPrompt is null, so late ticks change nothing.
                        if (mPrompt == null) {
                            return;
                        }
                        if (progressPercent < 99) {
                            progressPercent++;
                        }
                        updatePromptText();
                    }
                });
        // Called once now so the prompt shows "1%" at once instead of after the first 500 ms tick.
        updatePromptText();
    }

    private void updatePromptText() {

        String text;
        // Example: downloadProgress 0 with progressPercent 12 shows "视频处理中(12%)"; downloadProgress
        // 5 shows "视频下载中(5.0%)" through the "0.0" format.
        if (downloadProgress == 0) {
            text = String.format("视频处理中(%s%%)", progressPercent);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String format = df.format(downloadProgress);
            text = String.format("视频下载中(%s%%)", format);
        }
        if (mPrompt != null) {
            mPrompt.setText(text);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the dialog window rather than a container hosts the layout.
        return inflater.inflate(R.layout.dialog_face_merge, null);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {

        // Posts 1 on a separate close tag so listeners can tell a user exit apart from a failure.
        EventBus.getDefault().post(1, "tag_aliyun_face_merge_close");
        dismissAllowingStateLoss();

    }

    public static class NetworkException extends Exception {
        public NetworkException(String msg) {
            super(msg);
        }
        public NetworkException(Exception e) {
            super(e);
        }
    }

    /**
     * Wraps non-network failures posted on the failure tag, such as missing arguments and
     * compression errors.
     */
    public static class OtherException extends Exception {
        public OtherException(String msg) {
            super(msg);
        }
        public OtherException(Exception e) {
            super(e);
        }
    }

    /**
     * Confirm dialog for the offline case; back press and outside touches cannot close it, and
     * each button dismisses it after the base class handles the click.
     */
    public static class NetworkErrorDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected void clickCancel(TextView negativeButton) {
            super.clickCancel(negativeButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView positiveButton) {
            super.clickOk(positiveButton);
            dismiss();
        }

        @Override
        protected void initOkButton(TextView positiveButton) {
            positiveButton.setText("重试");
        }

        @Override
        protected void initCancelButton(TextView negativeButton) {
            negativeButton.setText("退出");
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            tvTitle.setText("网络错误");
        }

        @Override
        protected void initContent(TextView tvMsg) {
            super.initContent(tvMsg);
            tvMsg.setText("请请检查网络后重试");
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }
    }

    /**
     * Same locked confirm dialog with retry and exit buttons, titled for a failed video download.
     */
    public static class DownloadErrorDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected void clickCancel(TextView negativeButton) {
            super.clickCancel(negativeButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView positiveButton) {
            super.clickOk(positiveButton);
            dismiss();
        }

        @Override
        protected void initOkButton(TextView positiveButton) {
            positiveButton.setText("重试");
        }

        @Override
        protected void initCancelButton(TextView negativeButton) {
            negativeButton.setText("退出");
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            tvTitle.setText("视频下载出错");
        }

        @Override
        protected void initContent(TextView tvMsg) {
            super.initContent(tvMsg);
            tvMsg.setText("请重试");
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }
    }

    /**
     * Same locked confirm dialog, titled for a failed upload or merge job.
     */
    public static class ProcessErrorDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected void clickCancel(TextView negativeButton) {
            super.clickCancel(negativeButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView positiveButton) {
            super.clickOk(positiveButton);
            dismiss();
        }

        @Override
        protected void initOkButton(TextView positiveButton) {
            positiveButton.setText("重试");
        }

        @Override
        protected void initCancelButton(TextView negativeButton) {
            negativeButton.setText("退出");
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            tvTitle.setText("视频处理出错了");
        }

        @Override
        protected void initContent(TextView tvMsg) {
            super.initContent(tvMsg);
            tvMsg.setText("请稍后重试");
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }
    }
}
