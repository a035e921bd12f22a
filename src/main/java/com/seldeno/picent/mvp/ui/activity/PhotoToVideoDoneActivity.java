/*
 * Shows a finished photo-to-video result: it reads the video path and template from the launching
 * intent, records the video as a saved creation, sizes the video frame to the clip's aspect ratio
 * and plays it in a loop, silent at first. A mute button and the ad toggle both act on one
 * MediaPlayer captured when the VideoView is prepared, while isMuted keeps the user's choice.
 * Share buttons hand the file to other apps and send analytics, and tapping the video opens it in
 * a detail screen. Callers launch it through start or startFromFace, whose extras
 * parseIntentExtras later reads.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DouyinShareUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.utils.ShareUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ContextKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareToMomentDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoToVideoDoneActivity extends ImageDoneActivity {
    private static final String PARAM_MUSIC_VIDEO_PATH = "param_music_video_path";
    private static final String PARAM_VIDEO_RATIO = "param_video_ratio";
    private static final String PARAM_TEMPLATE = "param_template";
    private static final String PARAM_TEMPLATE_ENTITY = "param_template_entity";

    /**
     * Public keys for the share-analytics extras; reportShareType reads them back from the intent,
     * defaulting the picture count to 0 and the watermark flag to false.
     */
    public static final String PARAM_PIC_NUM = "param_pic_num";
    public static final String PARAM_FILTER_NAME = "param_filter_name";
    public static final String PARAM_MUSIC_NAME = "param_music_name";
    public static final String PARAM_MUSIC_TYPE = "param_music_type";
    public static final String PARAM_IS_REMOVE_WATERMARK = "param_is_remove_watermark";

    private String videoPath;
    private PhotoToVideoZipTemplateEntity zipTemplate;
    private PhotoToVideoTemplateEntity templateEntity;

    /**
     * The user's mute choice, starting true so the clip first plays silent; setMuted applies a
     * state without changing this field.
     */
    private boolean isMuted = true;


    @Nullable
    @BindView(R.id.vv_video_done_video)
    VideoView mVvVideoDoneVideo;
    @Nullable
    @BindView(R.id.iv_video_done_mute_button)
    ImageView mIvMute;

    /**
     * Set only in the VideoView's prepared callback; until then mute clicks are ignored and
     * setMuted only swaps the icon.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void parseIntentExtras() {
        // The parent parses its own extras before this class reads the video-specific ones.
        super.parseIntentExtras();
        if (getIntent() != null) {
            if (getIntent().hasExtra(PARAM_MUSIC_VIDEO_PATH)) {
                videoPath = getIntent().getStringExtra(PARAM_MUSIC_VIDEO_PATH);
            }
            if (getIntent().hasExtra(PARAM_TEMPLATE)) {
                // The extra holds the string JsonUtils.add returned in createIntent; it is
                // resolved with JsonUtils.get and then handed to JsonUtils.remove.
                String templateJson = getIntent().getStringExtra(PARAM_TEMPLATE);
                zipTemplate = (PhotoToVideoZipTemplateEntity) JsonUtils.get(templateJson);
                JsonUtils.remove(templateJson);
            }
            if (getIntent().hasExtra(PARAM_TEMPLATE_ENTITY)) {
                templateEntity = (PhotoToVideoTemplateEntity) getIntent().getSerializableExtra(PARAM_TEMPLATE_ENTITY);
            }
            // A creation record is written each time this runs with a non-empty path; with no path
            // nothing is saved and no task is reported.
            if (!TextUtils.isEmpty(videoPath)) {
                //保存到数据库
                MyCreationEntity creationEntity = new MyCreationEntity();
                creationEntity.setFilePath(videoPath);
                // The tag literal depends on hasFaceTemplate, and only the non-face branch reports
                // task 9 through AlbumNetUtil.
                if (hasFaceTemplate) {
                    creationEntity.setTag("AI换脸");
                } else {
                    creationEntity.setTag("做视频");
                    AlbumNetUtil.reportTaskDone(this, 9);
                }

                creationEntity.setType(1);
                creationEntity.setCreateTime(System.currentTimeMillis());

                if (templateEntity != null) {
                    creationEntity.setTemplateId(templateEntity.getTemplateId());
                }
                // Save errors are logged and swallowed, so the page still opens when the record
                // cannot be stored.
                try {
                    MyCreationEntity.Dao.saveAndFlush(creationEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("保存失败", e);
                }
            }
        }
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        // This page always shows the video container instead of the image one.
        ViewKt.makeGone(mVgImage);
        ViewKt.setVisible(mVgVideo);
        // If retrieval or parsing fails, width and height stay 1, giving scale 1 and a square
        // frame; width is assigned before height is parsed, so a failure on the height alone
        // leaves the real width with a height of 1.
        int width = 1;
        int height = 1;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String stVideoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String stVideoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = Integer.parseInt(stVideoWidth);
            height = Integer.parseInt(stVideoHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConstraintProperties properties = new ConstraintProperties(mVgVideo);
        // Taking dp320 as 320 and dp240 as 240 units: a 1080x1920 clip gives scale 0.5625 and 320
        // × 0.5625 = 180 is below 240, so the frame is 180 wide by 320 tall; a 720x960 clip gives
        // 0.75 and 240 ≥ 240, so 240 by 320; a 1920x1080 clip gives about 1.78, so 240 by about
        // 135.
        float scale = 1.0f * width / height;
        // Portrait or square clips: the width is capped at dp240 and the height at dp320,
        // whichever limit the aspect ratio reaches first.
        if (scale <= 1) {
            if (getResources().getDimension(R.dimen.dp320) * scale >= getResources().getDimension(R.dimen.dp240)) {
                properties.constrainHeight((int) (getResources().getDimension(R.dimen.dp240) / scale))
                        .constrainWidth((int) getResources().getDimension(R.dimen.dp240));
            } else {
                properties.constrainHeight((int) (getResources().getDimension(R.dimen.dp320)))
                        .constrainWidth((int) (getResources().getDimension(R.dimen.dp320) * scale));
            }
        } else {
            // Landscape clips are always dp240 wide, with a height of dp240 divided by the scale,
            // so below dp240.
            properties.constrainWidth((int) getResources().getDimension(R.dimen.dp240))
                    .constrainHeight((int) (getResources().getDimension(R.dimen.dp240) / scale));
        }
        // The ratio is also set on the constraint, for example "1080:1920", and apply writes all
        // these properties into the layout params of mVgVideo.
        properties.dimensionRatio(width + ":" + height).apply();

        // Playback is set up only after the frame has been sized.
        initVideo();
    }

    @Override
    protected void toggleVideoAd(boolean isShow) {
        super.toggleVideoAd(isShow);
        // When isShow is true the saved isMuted choice is restored; otherwise playback is forced
        // silent without touching isMuted, so the user's choice survives.
        if (isShow) {
            setMuted(isMuted);
        } else {
            setMuted(true);
        }
    }

    private void initVideo() {
        // The VideoView is bound as optional and may be null.
        if (mVvVideoDoneVideo == null) {
            return;
        }
        mVvVideoDoneVideo.setVideoURI(Uri.parse(videoPath));
        mVvVideoDoneVideo.setOnPreparedListener(mp -> {
            // Keeps the prepared player for later mute toggles and applies the current choice at
            // once.
            mediaPlayer = mp;
            try {
                if (isMuted) {
                    mp.setVolume(0, 0);
                } else {
                    mp.setVolume(1, 1);
                }

                //收到播放信息回调后清除背景色
                mp.setOnInfoListener((mp1, what, extra) -> {
                    // Each info callback makes the VideoView background transparent; returning
                    // true marks the info as handled.
                    mVvVideoDoneVideo.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Setup failures are printed and sent to analytics instead of crashing the
                // prepared callback.
                UmengAnalyticsProxy.reportError(this, e);
            }
        });

        //设置播放视频循环结束时候的事件
        mVvVideoDoneVideo.setOnCompletionListener(mp -> {
            // At the first completion the player restarts and switches to looping, so MediaPlayer
            // repeats the clip by itself after that.
            mp.start();
            mp.setLooping(true);
        });

        mVvVideoDoneVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true tells VideoView the error is handled, so it shows no error dialog
                // of its own.
                if (mVvVideoDoneVideo.isPlaying()) {
                    mVvVideoDoneVideo.stopPlayback();
                }
                DebugLog.logWarning("[PhotoToVideoDoneActivity:180-initVideo]:[视频错误]---> ", extra);
                return true;
            }
        });

        // Taps anywhere on the video container go through onClickImage, and the tracking call runs
        // after it.
        mVgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onClickImage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /*播放视频*/
    private void playVideo() {
        // Starts only when not already playing; from then on errors go to a listener that only
        // returns true, replacing the one set in initVideo.
        if (mVvVideoDoneVideo != null && !mVvVideoDoneVideo.isPlaying()) {
            mVvVideoDoneVideo.start();//播放视频
            mVvVideoDoneVideo.setOnErrorListener((mediaPlayer, what, extra) -> true);
        }
    }

    /*暂停播放视频*/
    private void pauseVideo() {
        // Pauses only while playing, so a call before preparation or after a pause does nothing.
        if (mVvVideoDoneVideo != null && mVvVideoDoneVideo.isPlaying()) {
            mVvVideoDoneVideo.pause();
        }
    }

    /**
     * Does nothing for a null context; otherwise launches with the intent createIntent builds.
     */
    public static void start(Context context, String videoPath, PhotoToVideoZipTemplateEntity zipTemplate, PhotoToVideoTemplateEntity templateEntity,
                              int picNum, String filterName, String musicName, String musicType, boolean isRemoveWatermark) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, videoPath, zipTemplate, templateEntity, picNum, filterName, musicName, musicType, isRemoveWatermark);
        context.startActivity(intent);
    }

    /**
     * Reuses createIntent with no templates, zero pictures and no music data, then adds the face
     * template and a from-face flag under their own literal keys.
     */
    public static void startFromFace(Context context, String videoPath, ChangeFaceTemplateEntity faceTemplateEntity) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, videoPath, null, null, 0, null, null, null, false);
        intent.putExtra("PARAM_FACE_TEMPLATE_ENTITY", faceTemplateEntity);
        intent.putExtra("PARAM_IS_FROM_FACE", true);
        context.startActivity(intent);
    }

    @NotNull
    private static Intent createIntent(Context context, String videoPath, PhotoToVideoZipTemplateEntity zipTemplate,
                                       PhotoToVideoTemplateEntity templateEntity,
                                       int picNum, String filterName, String musicName,
                                       String musicType, boolean isRemoveWatermark) {
        // Every extra is written even when its value is null; the zip template goes in as the
        // string JsonUtils.add returns, and param_page_source gets the literal reportShareType
        // checks for.
        Intent intent = new Intent(context, PhotoToVideoDoneActivity.class);
        intent.putExtra(PARAM_MUSIC_VIDEO_PATH, videoPath);
        intent.putExtra(PARAM_TEMPLATE, JsonUtils.add(zipTemplate));
        intent.putExtra(PARAM_TEMPLATE_ENTITY, templateEntity);
        intent.putExtra("param_page_source", "照片变视频");
        intent.putExtra(PARAM_PIC_NUM, picNum);
        intent.putExtra(PARAM_FILTER_NAME, filterName);
        intent.putExtra(PARAM_MUSIC_NAME, musicName);
        intent.putExtra(PARAM_MUSIC_TYPE, musicType);
        intent.putExtra(PARAM_IS_REMOVE_WATERMARK, isRemoveWatermark);
        return intent;
    }

    /**
     * Overrides the parent's share handler without calling it; the friends, moments and more-apps
     * buttons report the button name through both reportShare and reportShareType.
     */
    @Override
    @Optional
    @OnClick({R.id.btn_image_done_share_friends,
            R.id.btn_image_done_share_moments,
            R.id.btn_image_done_share_more,
            R.id.btn_image_done_share_tiktok,
            R.id.btn_fuli})
    public void onShareClicked(View view) {
        String btnName;
        switch (view.getId()) {
            case R.id.btn_image_done_share_friends:
                ShareIntents.shareFileToFriend(this, new File(videoPath));
                btnName = "微信好友";
                reportShare(btnName);
                reportShareType(btnName);
                break;
            case R.id.btn_image_done_share_moments:
                btnName = "朋友圈";
                reportShare(btnName);
                reportShareType(btnName);

                // The moments click is reported before the WeChat check, so a click without WeChat
                // installed is still counted.
                if (!ContextKt.isWeChatInstalled(this)) {
                    ToastUtil.showToast(this, "微信未安装");
                    return;
                }

                ShareToMomentDialogFragment fragment = new ShareToMomentDialogFragment();
                fragment.showDialog(this);
                break;
            case R.id.btn_image_done_share_more:
                ShareUtil.shareFile(this, new File(videoPath), "video/*");
                btnName = "更多应用";
                reportShare(btnName);
                reportShareType(btnName);
                break;
            case R.id.btn_image_done_share_tiktok:
                // The Douyin button shares the path with no report, and btn_fuli falls to the
                // default branch and does nothing here.
                DouyinShareUtils.getInstance(this).shareVideo(this, videoPath);
                break;
            default:
                break;
        }
    }

    @Override
    @Optional
    @OnClick({R.id.tv_complete})
    public void onCompleteClicked(View view) {
        // exitTarget is set to 2 before exitWithAd runs.
        reportExit("回首页");
        exitTarget = 2;
        exitWithAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the VideoView's player when the activity goes away.
        if (mVvVideoDoneVideo != null) {
            mVvVideoDoneVideo.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume.
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.logInfo("[PhotoToVideoDoneActivity:194-onResume]:[mUrl]---> ", videoPath);
        playVideo();

        // The show event is sent only for the non-face flow; a null templateEntity sends null for
        // all three fields.
        if (!hasFaceTemplate) {
            EventTracker.onEvent(this, "music_album_share_page_show",
                    "video_template", templateEntity == null ? null : templateEntity.getTitle(),
                    "video_type", templateEntity == null ? null : templateEntity.getIsNewDisplayText(),
                    "video_ability_version", templateEntity == null ? null : templateEntity.getTemplateTypeString());
        }
    }

    @OnClick({R.id.iv_video_done_mute_button})
    public void onViewClicked(ImageView view) {
        // Clicks before the player is prepared do nothing; otherwise the saved choice flips, is
        // applied and its new state is logged.
        if (mediaPlayer != null) {
            isMuted = !isMuted;
            setMuted(isMuted);

            if (isMuted) {
                UmengAnalyticsProxy.trackEventPair(this, "music_album_share_page_volume_click", "静音");
            } else {
                UmengAnalyticsProxy.trackEventPair(this, "music_album_share_page_volume_click", "非静音");
            }

        }
    }

    /**
     * The parameter shadows the field, so this applies a mute state and its icon without storing
     * it, which lets toggleVideoAd silence playback temporarily. Each part is skipped when its
     * target is null, and exceptions are printed and swallowed.
     */
    private void setMuted(boolean isMuted) {
        if (isMuted) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                }
                if (mIvMute != null) {
                    mIvMute.setImageResource(R.mipmap.ic_sound_off);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1, 1);
                }
                if (mIvMute != null) {
                    mIvMute.setImageResource(R.mipmap.ic_sound_on2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickImage() {
        // Returns early on a repeated click, a missing path, an unbound VideoView, or when
        // AlbumUtils yields no photo entity for the path.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (mVvVideoDoneVideo == null) {
            return;
        }
        EventTracker.onEventInternal("完成页点击查看详情",
                this, "finish_page_detail_click", "function", "做视频");
        PhotoEntity photoEntity = AlbumUtils.findOrCreatePhotoByUrl(this, videoPath);
        if (photoEntity == null) {
            return;
        }
        Rect bounds = new Rect();
        // The bounds are the VideoView's on-screen rectangle and are stored only when part of it
        // is visible.
        boolean isVisible = mVvVideoDoneVideo.getGlobalVisibleRect(bounds);
        if (isVisible) {
            photoEntity.setBounds(bounds);
        }
        //进入图片详情页
        if (photoEntity != null) {
            // The detail screen gets a one-item list opened at index 0, and
            // overridePendingTransition(0, 0) turns off the default window animation.
            List<PhotoEntity> photoEntityList = new ArrayList<>();
            photoEntityList.add(photoEntity);
            Intent intent = DonePhotoDetailActivity.createIntentFromList(this, photoEntityList, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void reportShareType(String shareType) {
        // Logs only when pageSource equals the same literal createIntent writes under
        // param_page_source.
        if (!"照片变视频".equals(pageSource)) {
            return;
        }
        // is_handpicked is true when unlockType is non-zero and null without a template; the
        // intent-based fields fall back to 0, null or false.
        SensorsProxy.logInfo("视频作品分享", "videoShareClick",
                "video_template_name", templateEntity != null ? templateEntity.getTitle() : null,
                "video_template_desc", templateEntity != null ? templateEntity.getDescription() : null,
                "is_handpicked", templateEntity == null ? null : (templateEntity.getUnlockType() != 0),
                "pic_num", getIntent() != null ? getIntent().getIntExtra(PARAM_PIC_NUM, 0) : null,
                "filter_name", getIntent() != null ? getIntent().getStringExtra(PARAM_FILTER_NAME) : null,
                "music_name", getIntent() != null ? getIntent().getStringExtra(PARAM_MUSIC_NAME) : null,
                "music_type", getIntent() != null ? getIntent().getStringExtra(PARAM_MUSIC_TYPE) : null,
                "is_remove_watermark", getIntent() != null && getIntent().getBooleanExtra(PARAM_IS_REMOVE_WATERMARK, false),
                "share_type", shareType);

    }
}
