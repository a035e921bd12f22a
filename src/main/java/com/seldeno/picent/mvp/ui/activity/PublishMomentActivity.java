/*
 * Lets the user compose a moment from text, up to nine photos or one looping, muted video, and
 * hands it to a PublishMomentTask. Content comes from three places: an optional image path in the
 * launching intent, the photo picker through onActivityResult, and rotation results delivered on
 * an EventBus tag. Every change re-runs updatePublishButtonState, so the toolbar button is enabled
 * only while something is present. onViewClicked builds momentEdit and either publishes at once
 * or, when the user is logged out, shows a login dialog; loginForPublishMoment then publishes the
 * same stored momentEdit. The static isPublishing flag makes a click show a waiting dialog instead
 * of starting a second publish.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.publish.PublishMomentTask;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.album.PublishDynamicContract;
import com.seldeno.picent.di.component.PublishMomentComponent2;
import com.seldeno.picent.mvp.model.entity.MomentEditEntity;
import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.publishDynamicPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.TipsDialogFragment;
import com.seldeno.picent.mvp.ui.widget.NineGridImageView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.ScaleType;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   : 发表一条动态
 * </pre>
 */
public class PublishMomentActivity extends BaseAlbumActivity<publishDynamicPresenter> implements PublishDynamicContract.View {

    /**
     * Plain launch with no preset content, so initData leaves fromImageDone false and the grid
     * empty.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PublishMomentActivity.class);
    }

    /**
     * initData preloads the image only when both extras are present, and this origin marker is
     * what makes a direct publish open AllMomentsActivity afterwards.
     */
    public static Intent newIntentWithImage(Context context, String imagePath) {
        Intent intent = new Intent(context, PublishMomentActivity.class);
        intent.putExtra(KEY_IMG, imagePath);
        intent.putExtra(KEY_FROM_WHERE, FROM_IMAGE_DONE);
        return intent;
    }

    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    public static final int REQUEST_CHOOSE_PHOTOS = 0x400;

    /**
     * Caps the grid; the add-picture callback passes the remaining room to the picker, so with 3
     * photos already shown the picker may return at most 6.
     */
    private static final int MAX_PHOTOS = 9;

    @BindView(R.id.et_moment_add_content)
    EditText editText;
    @BindView(R.id.nine_grid_image_view)
    NineGridImageView nineGridImageView;
    @BindView(R.id.toolbar_publish)
    TextView toolbarPublish;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tt_video)
    TextureVideoView textureVideo;

    /**
     * Set from the launching intent, and true only when the origin extra matches FROM_IMAGE_DONE,
     * ignoring case.
     */
    private boolean fromImageDone = false;

    /**
     * Rebuilt on each publish click and kept so the login-result subscriber can publish the same
     * content after a deferred login; it stays null until the first click.
     */
    MomentEditEntity momentEdit = null;

    /**
     * 当前是否有动态正在发布
     */
    public static boolean isPublishing = false;

    private static final String KEY_IMG = "PARAM_IMG";

    private static final String KEY_FROM_WHERE = "PARAM_FROM_WHERE";

    private static final String FROM_IMAGE_DONE = "ImageDoneActivity";

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_publish_moment;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PublishMomentComponent2.builder().setAppComponent(appComponent).setView(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("发表分享");
        nineGridImageView.init(PublishMomentActivity.this, frameLayout);
        initListeners();

        // Evaluated once up front so the button reflects the initial empty form before any
        // listener fires.
        updatePublishButtonState();


        Intent intent = getIntent();
        if (intent != null) {
            // The image is taken only when both extras exist; an empty path adds nothing, but the
            // origin flag is still read.
            if (intent.hasExtra(KEY_IMG) && intent.hasExtra(KEY_FROM_WHERE)) {
                String imgPath = intent.getStringExtra(KEY_IMG);
                if (!TextUtils.isEmpty(imgPath)) {
                    List<NineGridPhotoEntity> list = new ArrayList<>();
                    list.add(new NineGridPhotoEntity(0, imgPath));
                    nineGridImageView.addData(list);
                }
                // Checked again because the preloaded image may now make publishing possible.
                updatePublishButtonState();

                String fromWhere = intent.getStringExtra(KEY_FROM_WHERE);
                fromImageDone = FROM_IMAGE_DONE.equalsIgnoreCase(fromWhere);
            }
        }
    }

    /**
     * 只要有一样有内容，发布按钮就置为可点击状态
     */
    private void updatePublishButtonState() {
        // The null checks skip the update once the binding has been cleared, so late callbacks do
        // nothing.
        if (editText != null && nineGridImageView != null && toolbarPublish != null && textureVideo != null) {
            // Text counts only after trimming, so whitespace alone keeps the button disabled; any
            // grid photo or a non-empty video path enables it.
            if (TextUtils.isEmpty(String.valueOf(editText.getText()).trim()) && nineGridImageView.getData().isEmpty()
                    && TextUtils.isEmpty(textureVideo.getPath())) {
                toolbarPublish.setEnabled(false);
                toolbarPublish.setClickable(false);
            } else {
                toolbarPublish.setEnabled(true);
                toolbarPublish.setClickable(true);
            }
        }
    }

    /**
     * 添加监听事件
     */
    private void initListeners() {
        nineGridImageView.setAddPictureClick(new NineGridImageView.AddPictureClick() {
            @Override
            public void onAdd() {
                // 准许增加的照片的总数
                int currentPhotos = nineGridImageView.getData().size();
                int restPhotos = MAX_PHOTOS - currentPhotos;

                // The picker's limit is the free space left in the grid, not the full maximum.
                openPhotoPicker(restPhotos);
                EventTracker.onEvent(PublishMomentActivity.this, "moments_publish_page_add_photo_click", "current_photo_num", currentPhotos);
            }
        });

        nineGridImageView.setOnImageClick(new NineGridImageView.OnImageClick() {
            @Override
            public void onImageClick(List<NineGridPhotoEntity> images, int position) {
                // Drops rapid repeat taps, as judged by RepeatClickUtils.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                // Opens the rotate screen on the tapped photo; updated images are applied when
                // they arrive through rotateAngleActionDone.
                MomentRotateActivity.start(PublishMomentActivity.this, images, position);
                EventTracker.onEvent(PublishMomentActivity.this, "moments_publish_page_photo_click");
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the button. The warning toast appears on every edit while
                // the trimmed length is 2000 or more, and the text itself is not cut here.
                updatePublishButtonState();
                if (String.valueOf(editText.getText()).trim().length() >= 2000) {
                    ToastUtil.showToast(PublishMomentActivity.this, "已经超出最长的文字数量");
                }
            }
        });
    }

    private void setupVideo(String videoPath) {
        // Defaults to a portrait 9:16 ratio, which is kept when the retriever fails or a missing
        // dimension makes parseInt throw.
        int width = 9, height = 16;

        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath);
            // 这里获取视频宽高时，其实并没有考虑视频的旋转角度信息
            String widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            width = Integer.parseInt(widthStr);
            height = Integer.parseInt(heightStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConstraintProperties cp = new ConstraintProperties(textureVideo);
        // Sets the view's constraint dimension ratio from the raw pixel size; for example, a 1920
        // by 1080 video gives "1920:1080".
        cp.dimensionRatio(width + ":" + height).apply();

        // Audio focus is not requested because playback is muted once the player is prepared.
        textureVideo.setShouldRequestAudioFocus(false);
        textureVideo.setScaleType(ScaleType.FIT_CENTER);
        textureVideo.setVideoPath(videoPath);
        // Playback is started before the callback below is attached; looping and muting are
        // applied later, in onPrepared.
        startVideo();

        textureVideo.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The view may already have been unbound by the time the player is ready.
                if (textureVideo != null){
                    textureVideo.setLooping(true);
                    textureVideo.mute();
                }
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                try {
                    // Only a playing view is stopped, and exceptions are swallowed so a player
                    // error cannot crash the screen; returning false leaves any further error
                    // handling to the player.
                    if (textureVideo != null && textureVideo.isPlaying()) {
                        textureVideo.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });
    }

    /**
     * This helper and the two below each check for a null view and the current play state and
     * swallow exceptions, so lifecycle callbacks can call them in any player state.
     */
    private void pauseVideo() {
        try {
            if (textureVideo != null && textureVideo.isPlaying()) {
                textureVideo.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once, right after setupVideo sets the path.
     */
    private void startVideo() {
        try {
            if (textureVideo != null && !textureVideo.isPlaying()) {
                textureVideo.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume so a video paused in onPause continues playing.
     */
    private void resumeVideo() {
        try {
            if (textureVideo != null && !textureVideo.isPlaying()) {
                textureVideo.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择照片
     *
     * @param max 允许选择的最大数量
     */
    private void openPhotoPicker(int max) {
        // max is the free grid space computed in the add-picture callback.
        SelectMultiPhotoForMomentsActivity.startForResult(PublishMomentActivity.this, max);
    }

    /**
     * 申请一个延迟登录，根据微信回调处理发布逻辑
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginForPublishMoment(Object object) {
        // The payload type picks the branch: a UserInfoEntity means login succeeded, an Integer is
        // a failure code where 1 is treated as the user closing the login, and a Throwable is a
        // failed request; any other type is ignored.
        if (object instanceof UserInfoEntity) {
            EventTracker.onEvent(this, "moments_publish_login_result", "result", "成功");
            // Publishes the content stored by the last onViewClicked, posting the start event
            // before the task starts.
            EventBus.getDefault().post(momentEdit, "tag_publish_moment_start");
            new PublishMomentTask(AlbumApplication.getInstance(), String.valueOf(AlbumUtils.getUserId()), momentEdit).start();
            // Unlike the direct path, this path opens AllMomentsActivity whenever it is not
            // already in the task, whatever fromImageDone holds.
            if (!AlbumUtils.isActivityInTask(AllMomentsActivity.class)) { // 跳转全部动态页
                AllMomentsActivity.launch(PublishMomentActivity.this);
            }

            finish();
        } else if (object instanceof Integer) {
            int type = (int) object;
            if (type == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
                EventTracker.onEvent(this, "moments_publish_login_result", "result", "失败", "fail_reason", "手动关闭登录");

            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
                EventTracker.onEvent(this, "moments_publish_login_result", "result", "失败", "fail_reason", "微信回调登录失败");
            }
            ToastUtil.showToast(PublishMomentActivity.this, "登录失败，请重新登录");
        } else if (object instanceof Throwable) {
            ToastUtil.showToast(PublishMomentActivity.this, "登录失败，请重新登录");
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            EventTracker.onEvent(this, "moments_publish_login_result", "result", "失败", "fail_reason", "请求接口失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHOOSE_PHOTOS) {
            if (resultCode == RESULT_OK) {

                if (data != null && data.hasExtra("param_has_chosen_photos")) {
                    if (textureVideo != null && nineGridImageView != null) {
                        List<PhotoEntity> photos = (List<PhotoEntity>) data.getSerializableExtra("param_has_chosen_photos");
                        // A single picked item is treated as a video when it is flagged as one or
                        // has a positive duration; anything else goes to the grid.
                        if (photos.size() == 1 && (photos.get(0).isVideo() || photos.get(0).getDuration() > 0)) {
                            setupVideo(photos.get(0).getUrl());

                            // Only one of the grid and the video view is shown at a time.
                            ViewKt.makeGone(nineGridImageView);
                            ViewKt.setVisible(textureVideo);
                        } else {
                            ViewKt.setVisible(nineGridImageView);
                            ViewKt.makeGone(textureVideo);

                            List<NineGridPhotoEntity> list = new ArrayList<>();
                            for (PhotoEntity photo : photos) {
                                list.add(new NineGridPhotoEntity(0, photo.getUrl()));
                            }
                            // addData appends, so newly picked photos join those already shown.
                            nineGridImageView.addData(list);
                        }

                        // Re-evaluated because the new photos or video may enable publishing.
                        updatePublishButtonState();
                    }
                }
            }
        }
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textureVideo != null) {
            // Stops the player when the screen goes away so playback does not outlive it.
            textureVideo.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video that onPause paused and logs a page-view event on every resume.
        resumeVideo();

        EventTracker.onEvent(this, "moments_publish_page_show");
    }

    @OnClick({R.id.toolbar_publish})
    public void onViewClicked() {
        // Rapid repeat clicks are dropped before anything is built.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // These views are null after unbinding, and nothing can be read from them then.
        if (nineGridImageView == null || editText == null || textureVideo == null) {
            return;
        }
        // A fresh entity on each click captures any content that changed since an earlier click,
        // and the login subscriber reads this same field.
        momentEdit = null; // 清空动态数据
        String momentStr = String.valueOf(editText.getText()).trim();
        momentEdit = new MomentEditEntity();
        momentEdit.setContent(momentStr);
        momentEdit.setImages(nineGridImageView.getData());
        momentEdit.setVideoPath(textureVideo.getPath());
        // Goes on only when the trimmed text, the grid images or the video path has content.
        if (momentEdit != null && !(TextUtils.isEmpty(momentStr) && momentEdit.getImages().isEmpty() && TextUtils.isEmpty(textureVideo.getPath()))) {
            String label;
            // Picks an analytics label from the parts present. Images are tested before video, so
            // text with both images and a video is labelled text plus images, while images plus a
            // video with no text fall through to the empty label.
            if (!TextUtils.isEmpty(momentStr) && momentEdit.getImages().isEmpty() && TextUtils.isEmpty(textureVideo.getPath())) {
                label = "文字";
            } else if (TextUtils.isEmpty(momentStr) && !momentEdit.getImages().isEmpty() && TextUtils.isEmpty(textureVideo.getPath())) {
                label = "图片";
            } else if (TextUtils.isEmpty(momentStr) && momentEdit.getImages().isEmpty() && !TextUtils.isEmpty(textureVideo.getPath())){
                label = "视频";
            } else if (!TextUtils.isEmpty(momentStr) && !momentEdit.getImages().isEmpty()){
                label = "文字+图片";
            } else if (!TextUtils.isEmpty(momentStr) && !TextUtils.isEmpty(textureVideo.getPath())) {
                label = "文字+视频";
            }  else {
                label = "";
            }
            EventTracker.onEvent(this, "moments_publish_page_publish_click", "element", label);

            if (AlbumUtils.isLoggedIn()) {
                // 判断是否有正在发布的动态
                if (isPublishing) {
                    EventTracker.onEvent(this, "moments_publish_other_publishing_dialog_show");
                    new TipsDialogFragment().showTips(this, "当前有正在发布的动态", "需要等待发布完成后才能发表\r\n新的动态");
                } else {
                    EventBus.getDefault().post(momentEdit, "tag_publish_moment_start");
                    new PublishMomentTask(AlbumApplication.getInstance(), String.valueOf(AlbumUtils.getUserId()), momentEdit).start();

                    // A direct publish opens AllMomentsActivity only when the screen was opened
                    // from the image screen.
                    if (fromImageDone) {
                        AllMomentsActivity.launch(PublishMomentActivity.this);
                    }
                    finish();
                }
            } else {
                // When logged out, publishing waits for the login result handled by
                // loginForPublishMoment.
                LoginDialogFragment
                        .newInstance()
                        .showDialog(this, "发表需要先登录", "说明：登录之后其他朋友才能知道\r\n此作品是您发表的");

                EventTracker.onEvent(this, "moments_publish_login_dialog_show");
            }

            // The user tag is added after every click with content, whether the moment was
            // published, blocked or sent to login.
            UmengAnalyticsProxy.addUmengTags(PublishMomentActivity.this, "发表了动态的用户");
        }
    }

    @Subscriber(tag = "tag_rotate_angle_nine_view")
    public void rotateAngleActionDone(List<NineGridPhotoEntity> images) {
        // An empty list is ignored, so this event never clears the grid; a non-empty list replaces
        // the grid data instead of appending to it.
        if (!images.isEmpty()) {
            if (nineGridImageView != null) {
                nineGridImageView.refreshData(images);
            }
        }
    }
}
