/*
 * Previews a face-merged video built from a template and a user photo. initData shows
 * FaceMergeDialogFragment with both; the outcome arrives as tagged event-bus calls: success stores
 * the video path and plays it in a loop over the template cover, failure or close ends the page.
 * Save or share copies the merged video into the camera folder on a background thread, renames it
 * with a time prefix, registers it with the media store and opens the done page. mMergeSucceeded
 * and mVideoPath are the state shared between the success handler and the save. Back, both the key
 * and the on-screen button, asks for confirmation through ExitConfirmDialog.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.FaceMergeDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.ScaleType;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;
import com.litesuits.common.io.FileUtils;

import lib.log.core.Logger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.simple.eventbus.Subscriber;

public class ChangeFacePreviewActivity extends BaseAlbumActivity {

    /**
     * Only startPreview writes these keys, and only initData reads them.
     */
    private static final String EXTRA_TEMPLATE = "param1";
    private static final String EXTRA_PHOTO_URL = "param2";
    private static final String EXTRA_POSITION = "param3";
    @BindView(R.id.textureVideoView)
    TextureVideoView textureVideoView;
    @BindView(R.id.bubble_save_face)
    BubbleView mBubbleView;
    @BindView(R.id.iv_image_cover)
    ImageView ivImageCover;
    @BindView(R.id.anim_finger)
    AnimatorImageView btnFingerAnim;

    private ChangeFaceTemplateEntity mTemplate;
    private String mPhotoUrl;
    private int mPosition;
    /**
     * Set by onMergeSuccess and cleared by onMergeFail; saveAndGoNext does nothing while it is
     * false.
     */
    private boolean mMergeSucceeded = false;
    private String mVideoPath = "";

    /**
     * Created and shown in initData.
     */
    FaceMergeDialogFragment mMergeDialog;

    /**
     * 合成成功后,在子线程中把视频复制到相机目录、重命名并加入媒体库,然后跳转到完成页
     */
    private void saveAndGoNext() {

        File videoFile = new File(mVideoPath);

        // Both checks must pass, or the click does nothing: the merge must have reported success
        // and its file must still exist.
        if (mMergeSucceeded && videoFile.exists()) {

            // Copying a video is blocking file I/O, so it runs on a new thread rather than the
            // main thread.
            new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String targetDirPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat(AppConstants.cameraFolder);

                            // The copy keeps the original file name, so the file built on the next
                            // line is the copy. Example: a merged video named merge.mp4 becomes
                            // <storage>/<cameraFolder>/merge.mp4, then is renamed to
                            // <storage>/<cameraFolder>/<millis>merge.mp4.
                            FileUtils.copyFileToDirectory(new File(mVideoPath), new File(targetDirPath));

                            File file = new File(targetDirPath.concat(File.separator).concat(videoFile.getName()));

                            // The millisecond prefix gives each save its own file name.
                            String resultPath = targetDirPath.concat(File.separator).concat(System.currentTimeMillis() + videoFile.getName());
                            // renameTo reports failure by returning false rather than throwing,
                            // hence the separate else branch.
                            if (file.renameTo(new File(resultPath))) {

                                // The file is added to the media store and announced to the media
                                // scanner so gallery apps list it, then the done page opens with
                                // the new path.
                                MediaUtils.insertMediaToStore(ChangeFacePreviewActivity.this, resultPath);
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(resultPath))));

                                PhotoToVideoDoneActivity.startFromFace(ChangeFacePreviewActivity.this, resultPath, mTemplate);
                            } else {

                                ToastUtil.showToast(ChangeFacePreviewActivity.this, "视频保存失败");
                                Logger.log("[ChangeFacePreviewActivity] [saveAndGoNext] 视频保存失败,renameTo == false");

                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                            ToastUtil.showToast(ChangeFacePreviewActivity.this, "视频保存失败");
                            Logger.logThrowable("[ChangeFacePreviewActivity] [saveAndGoNext] 视频保存失败:", e);
                        }
                    }
                }).start();
        }
    }

    /**
     * 返回拦截
     */
    private void showExitDialog() {

        // A new dialog instance is made on every call.
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog();
        exitConfirmDialog.showInActivity(this);
    }

    public static void startPreview(Context context, ChangeFaceTemplateEntity changeFaceTemplateEntity, String photoUrl, int position) {

        // A null context is ignored. The template goes in as a Serializable extra, and position -1
        // means no VIP check after a successful merge.
        if (context != null) {

            Intent intent = new Intent(context, ChangeFacePreviewActivity.class);
            intent.putExtra(EXTRA_TEMPLATE, changeFaceTemplateEntity);
            intent.putExtra(EXTRA_PHOTO_URL, photoUrl);
            intent.putExtra(EXTRA_POSITION, position);

            context.startActivity(intent);
        }
    }

    public void pauseVideo() {

        // Only a playing view is paused; any player exception is caught and printed so the
        // lifecycle callback doesn't fail.
        try {
            if (textureVideoView != null && textureVideoView.isPlaying()) {
                textureVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeVideo() {

        try {
            // Called from onResume even before any video has been set, so player errors are caught
            // here too.
            if (textureVideoView != null) {
                textureVideoView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_change_face_preview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // A restored instance has no merge dialog or merge state, so it closes instead.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        if (getIntent() != null) {
            Serializable templateEntity = getIntent().getSerializableExtra(EXTRA_TEMPLATE);

            // The instanceof check also rejects a missing extra, leaving mTemplate null.
            if (templateEntity instanceof ChangeFaceTemplateEntity) {

                mTemplate = (ChangeFaceTemplateEntity) templateEntity;

                if (mTemplate != null && !TextUtils.isEmpty(mTemplate.getCoverPicture())) {

                    // The cover is shown while the merge runs and stays until the video starts
                    // rendering.
                    Glide.with(ChangeFacePreviewActivity.this).load(mTemplate.getCoverPicture())
                        .centerCrop()
                        .placeholder(R.mipmap.img_photo_default)
                        .error(R.mipmap.img_photo_default)
                        .into(ivImageCover);
                }

            }

            mPhotoUrl = getIntent().getStringExtra(EXTRA_PHOTO_URL);

            mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);

            // The dialog is built even when mTemplate or mPhotoUrl is null; those cases are only
            // logged below.
            mMergeDialog = FaceMergeDialogFragment.newInstance(mTemplate, mPhotoUrl);

            mMergeDialog.show(getSupportFragmentManager(), "ChangeFacePreviewActivity");
        }

        if (mTemplate == null) {

            Logger.log("[ChangeFacePreviewActivity] [initData] mChangeFaceTemplateEntity == null");
        }
        if (TextUtils.isEmpty(mPhotoUrl)) {

            Logger.log("[ChangeFacePreviewActivity] [initData] photoUrl == null");
        }

        // The finger hint stays visible on each visit until the first save click stores true under
        // this key.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_face_edit_has_show_finger", false)) {

            ViewKt.setVisible(btnFingerAnim);
        }

        String mergeTips = AlbumUtils.getBubbleText();
        if (!TextUtils.isEmpty(mergeTips)) {

            mBubbleView.setText(mergeTips);
        }

        mBubbleView.show(-1L);
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Runs when an event with this tag is posted, and closes the page.
     */
    @Subscriber(tag = "tag_aliyun_face_merge_close")
    public void onFinishCloseClick(int i) {

        finish();
    }

    @Subscriber(tag = "tag_aliyun_face_merge_fail")
    public void onMergeFail(Object path) {

        // The flag is reset before closing, and the posted value is logged as the failure reason.
        mMergeSucceeded = false;
        EventTracker.onEvent(this, "face_video_merge_result","result", "失败","fail_reason",String.valueOf(path));
        //生成失败,直接关闭
        finish();
    }

    /**
     * 合成视频成功回调,循环播放合成好的视频
     *
     * @param vid 合成视频的本地路径
     */
    @Subscriber(tag = "tag_aliyun_face_merge_success")
    public void onMergeSuccess(String vid) {

        // State is stored before the view check, so a save can still find the file even if the
        // view is already gone.
        mMergeSucceeded = true;

        mVideoPath = vid;

        if (textureVideoView == null) return;

        File file = new File(mVideoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //7.0+ 需要通过FileProvider获取Uri
            Uri uri = FileProvider.getUriForFile(ChangeFacePreviewActivity.this, "com.seldeno.picent.fileprovider", file);

            uri.toString();

            textureVideoView.setVideoURI(uri);
        } else {
            String path = file.getAbsolutePath();
            textureVideoView.setVideoPath(path);
        }

        textureVideoView.setScaleType(ScaleType.FIT_CENTER);
        textureVideoView.setMediaPlayerCallback(
            new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Once prepared, the cover is hidden and looping turned on, so the video
                    // repeats until the page pauses it.
                    ViewKt.makeGone(ivImageCover);
                    if (textureVideoView != null) {
                        textureVideoView.setLooping(true);
                    }
                }

                @Override
                public void onCompletion(MediaPlayer mp) {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    // Rendering start hides the cover as well, whichever of the two callbacks
                    // comes first.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                        ViewKt.makeGone(ivImageCover);
                    }
                    return false;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // On a playback error the cover comes back and the video view is hidden and
                    // stopped; the merged file is kept, so saving still works.
                    ViewKt.setVisible(ivImageCover);
                    ViewKt.makeGone(textureVideoView);
                    if (textureVideoView != null) {
                        textureVideoView.stop();
                    }
                    Logger.log("[ChangeFacePreviewActivity] [onMergeSuccess] 融合成功,播放失败!");
                    return false;
                }
            });
        textureVideoView.start();
        ViewKt.setVisible(textureVideoView);

        EventTracker.onEvent(this, "face_video_merge_result","result", "成功");

        // -1 is the default when no position was passed, and skips the VIP check.
        if (mPosition != -1) {

            AlbumNetUtil.checkVipStatus(mPosition, false, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeVideo in onResume, so playback stops while the page is hidden.
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
        EventTracker.onEvent(this,"face_preview_page_show" );
    }

    /**
     * The save and share buttons run the same handler.
     */
    @OnClick({R.id.btn_save, R.id.btn_share})
    public void onSaveClicked() {

        // Returns early when RepeatClickUtils.canClick() is false.
        if (!RepeatClickUtils.canClick()) return;

        if (!SpUtils.getInstance().getBooleanOrDefault("key_face_edit_has_show_finger", false)) {

            SpUtils.getInstance().putBoolean("key_face_edit_has_show_finger", true);
            ViewKt.makeGone(btnFingerAnim);
        }
        // Before a successful merge this is a no-op, yet the analytics events below are still
        // sent.
        saveAndGoNext();
        if (mTemplate != null) {
            EventTracker.onEvent(this,"face_preview_save_click" ,
                "face_template",mTemplate.getTitle(),
                "user_attribute",AlbumUtils.isVip()?"会员用户":"普通用户",
                "face_template_id",mTemplate.getTemplateId());
            EventTracker.onEvent(this,"face_hold_video_click" ,
                "template_id",mTemplate.getTemplateId());
        }

    }

    /**
     * Public and static so the fragment manager can re-create the dialog on its own, without a
     * reference to the outer activity.
     */
    public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {

        @Override
        protected void clickCancel(final TextView view) {

            dismiss();
        }

        @Override
        protected void clickOk(final TextView view) {

            // getHostActivity can be null if the dialog is no longer attached, so the finish is
            // skipped then.
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }

            dismiss();
        }

        @Override
        protected void initCancelButton(final TextView view) {

            view.setText("取消");
        }

        @Override
        protected void initContent(TextView view) {

            view.setText("视频未保存，确定退出？");
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            view.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
        }

        @Override
        protected void initOkButton(final TextView view) {

            view.setText("退出");
        }

        @Override
        protected void initTitle(TextView view) {

            ViewKt.setVisible(view);
            view.setText("确定要退出吗？");
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            view.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        /**
         * Both flags are true, so the back key or a tap outside dismisses the dialog without
         * closing the page.
         */
        @Override
        protected boolean isCancelableByUser() {

            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {

            return true;
        }

        @Override
        public void showInActivity(@org.jetbrains.annotations.Nullable FragmentActivity activity) {

            super.showInActivity(activity);
        }
    }
}
